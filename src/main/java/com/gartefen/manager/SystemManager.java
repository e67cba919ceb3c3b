/*
 * Fetches keyword lists, search results, version, recommendation and cover data over HTTP, and can
 * copy a download into a local file. The manager is a lazily created singleton behind a
 * synchronized getInstance. Most fetch methods pass a JSON parser to the inherited getWebObj or
 * getWebList and cast the result. getKeyWordByWeb drives the HttpBot itself so that it can retry.
 * Exceptions propagate to the caller, except in downLoadUpdateByWeb, which reports any failure as
 * false.
 */
package com.gartefen.manager;

import com.gartefen.entry.Cover;
import com.gartefen.entry.Recommend;
import com.gartefen.entry.SearchListEntry;
import com.gartefen.entry.Version;
import com.gartefen.http.HttpBot;
import com.gartefen.manager.parser.json.CoverJsonParser;
import com.gartefen.manager.parser.json.KeywordJsonParser;
import com.gartefen.manager.parser.json.RecommendJsonParser;
import com.gartefen.manager.parser.json.SearchListJsonParser;
import com.gartefen.manager.parser.json.VersionJsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;

public class SystemManager extends BaseManager{
	private static SystemManager manager = null;
	
    public static synchronized SystemManager getInstance() {
        if (manager == null)
        	manager = new SystemManager();
        return manager;
    }
    
    /**
     * 获取搜索关键词列表（IO 失败时最多尝试两次，均失败返回 null）
     */
    public String[] getKeyWordByWeb(String url,
		 			Map<String, String> params, String httpType) throws Exception {
		// Attempt budget. Each IOException spends one attempt, so the request runs at most twice.
		// After the second IOException the loop ends with keywords still null, and null is
		// returned.
		int i=2;
		String[] keywords = null;
		try {
			HttpBot http = getHttpBot();
			do {
				try {
					String json = http.request(url, params, httpType);
					Object obj = new KeywordJsonParser().getObject(json);
					keywords = (String[]) obj;
				} catch (IOException e) {
					i--;
					if (i > 0) {
						http.close();
					} else {
						http.close();
					}
					// In a do-while, continue jumps to the while (i > 0) check, which starts the
					// retry.
					continue;
				} catch (Throwable e) {
					http.close();
					throw e;
				}
				// On success the bot is closed once and the loop exits, so no further request is
				// made.
				http.close();
				break;
			}
			while (i > 0);
		} catch (Exception e) {
			throw e;
		}
		return keywords;
	}
    
    /**
     * 获取搜索列表
     */
	public ArrayList<SearchListEntry> getSearchNewsByWeb(String url,
		 			Map<String, String> params, String httpType) throws Exception {
		ArrayList<SearchListEntry> newsList;
		try {
			// Raw cast of the inherited getWebList result to the declared list type.
			newsList = (ArrayList) getWebList(url, params, httpType, new SearchListJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
	
	public boolean downLoadUpdateByWeb(String sdString){
		boolean updateFlag = false;
		try{
			File file = new File(sdString);
			FileOutputStream outputStream = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(outputStream);
			try {
				URL url = new URL("");
				URLConnection connection = url.openConnection();
				InputStream is = connection.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				// Copies in 1024-byte chunks and writes only the count each read returned, so a
				// final short read of 300 bytes writes exactly 300.
				byte[] bytes = new byte[1024];
				int temp;
				while((temp=bis.read(bytes,0,bytes.length))!=-1){
					bos.write(bytes,0,temp);
				}
				bos.flush();
				bis.close();
				bos.close();
				// Set only after the whole stream has been copied and closed. Any earlier
				// exception returns false and leaves the target file as far as it was written.
				updateFlag = true;
			} finally {
				outputStream.close();
			}
		}catch(Exception e){
			updateFlag = false;
		}
		return updateFlag;
	}
	
	/**
	 * 获取版本信息
	 */
	public Version getVersionByWeb(String url,
			Map<String, String> params, String httpType) throws Exception {
		Version version;
		try {
			version = (Version) getWebObj(url, params, httpType, new VersionJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return version;
	}
	
	/**
	 * 获取推荐安装信息
	 */
	public Recommend getRecommendByWeb(String url,
			Map<String, String> params, String httpType) throws Exception {
		Recommend recommend;
		try {
			recommend = (Recommend) getWebObj(url, params, httpType, new RecommendJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return recommend;
	}
	
	 /**
     * 获取封面列表
     */
	public Cover getCoverByWeb(String url, Map<String, String> params, 
			String httpType) throws Exception {
		Cover cover;
		try {
			cover = (Cover) getWebObj(url, params, httpType, new CoverJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return cover;
	}
}

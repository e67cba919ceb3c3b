/*
 * Fetches version and install-recommendation data through the inherited getWebObj with JSON
 * parsers. It can also copy a downloaded stream into a file and report success as a boolean.
 * Access goes through a lazily created, synchronized singleton.
 */
package com.gartefen.manager;

import com.gartefen.entry.Recommend;
import com.gartefen.entry.Version;
import com.gartefen.manager.parser.json.RecommendJsonParser;
import com.gartefen.manager.parser.json.VersionJsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class VersionManager extends BaseManager{
    
	private static VersionManager manager = null;
	
    public static synchronized VersionManager getInstance() {
        if (manager == null)
        	manager = new VersionManager();
        return manager;
    }
	
	public boolean downLoadUpdateByWeb(String sdString){
		boolean updateFlag = false;
		// Declared outside the try so the catch block can close the stream and delete the file.
		File file = null;
		BufferedOutputStream bos = null;
		try{
			file = new File(sdString);
			FileOutputStream outputStream = new FileOutputStream(file);
			bos = new BufferedOutputStream(outputStream);
			URL url = new URL("");
			URLConnection connection = url.openConnection();
			InputStream is = connection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] bytes = new byte[1024];
			int temp;
			// Copies in 1024-byte chunks and writes only the bytes each read returned.
			while((temp=bis.read(bytes,0,bytes.length))!=-1){
				bos.write(bytes,0,temp);
			}
			bos.flush();
			bis.close();
			bos.close();
			// Set only after the full copy, flush and close; any earlier exception returns false.
			updateFlag = true;
		}catch(Exception e){
			updateFlag = false;
			// bos is non-null only after the file stream opened, so deletion happens only when
			// this method created the file. A failed close is ignored so that the delete still
			// runs.
			if(bos!=null){
				try{
					bos.close();
				}catch(Exception closeError){
				}
				file.delete();
			}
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
}

package com.gartefen.utils;

import com.gartefen.audio.AudioService;
import com.gartefen.entry.Media;
import com.gartefen.entry.Music;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.ReadingDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表。文章（类型 4）的音频 id 为 "文章id_序号"；收听专题（类型 12）的音频 id 为
 * "subject_专题id_稿件id"，同一专题的音频由专题 id 认出。
 */
public class AudioUtils {

	private static final String SUBJECT_PREFIX = "subject_";

	/** The audio medias of an article, in their order. */
	public static ArrayList<Music> getMusicList(NewsDetail detail) {
		ArrayList<Music> list = new ArrayList<Music>();
		List<Media> medias = detail.getArticle().getMedias();
		if (CheckUtils.isNoEmptyList(medias)) {
			for (int i = 0; i < medias.size(); i++) {
				Media media = medias.get(i);
				if ("audio".equals(media.getType())) {
					list.add(newMusic(detail.getArticle().getId() + "_" + i, media.getSource_url()));
				}
			}
		}
		return list;
	}

	/** The extended-reading docs of a listen subject, in their order. */
	public static ArrayList<Music> getMusicListForSubject(NewsDetail detail) {
		ArrayList<Music> list = new ArrayList<Music>();
		if (detail.getExtended_reading() != null && detail.getExtended_reading().getRe_docs() != null) {
			for (ReadingDoc doc : detail.getExtended_reading().getRe_docs()) {
				list.add(newMusic(getSubjectMusicId(detail, doc), doc.getSource_url()));
			}
		}
		return list;
	}

	private static Music newMusic(String id, String url) {
		Music music = new Music();
		music.setId(id);
		music.setUrl(url);
		return music;
	}

	private static String getSubjectMusicId(NewsDetail detail, ReadingDoc doc) {
		return SUBJECT_PREFIX + detail.getArticle().getId() + "_" + doc.getDocid();
	}

	public static boolean isListenSubjectId(String musicId) {
		return musicId != null && musicId.startsWith(SUBJECT_PREFIX);
	}

	/** The subject id inside a subject music id, e.g. "subject_12_34" gives "12". */
	public static String getSubjectId(String musicId) {
		String rest = musicId.substring(SUBJECT_PREFIX.length());
		int end = rest.indexOf('_');
		return end < 0 ? rest : rest.substring(0, end);
	}

	/** Whether doc of the subject detail is the track the service plays now. */
	public static boolean isCurrentMusicId(NewsDetail detail, ReadingDoc doc) {
		return getSubjectMusicId(detail, doc).equals(AudioService.currentMusicId);
	}
}

/*
 * Holds the metadata for one track (ids, an int love flag, file path, display name, pinyin of the
 * name, singer, album name, time text and lyric file name) in package-private fields behind plain
 * getters and setters that store whatever they are given without checks. It is Serializable, so
 * instances can go through Java object serialization, and toString joins every field into one line
 * for logging.
 */
package com.sydenix.bean;

import java.io.Serializable;

/**
 * 音乐实体类
 */

public class Music implements Serializable {
	int id;//音乐序号
	int ablumsid;//音乐所属ablums的序号
	int islove;//音乐是否被爱
	String path;
	String name;
	String pinyinhead;//name的拼音
	String singer;
	String ablums;
	String time;
	String lrcname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAblumsid() {
		return ablumsid;
	}

	public void setAblumsid(int ablumsid) {
		this.ablumsid = ablumsid;
	}

	public int getIslove() {
		return islove;
	}

	public void setIslove(int islove) {
		this.islove = islove;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyinhead() {
		return pinyinhead;
	}

	public void setPinyinhead(String pinyinhead) {
		this.pinyinhead = pinyinhead;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getAblums() {
		return ablums;
	}

	public void setAblums(String ablums) {
		this.ablums = ablums;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLrcname() {
		return lrcname;
	}

	public void setLrcname(String lrcname) {
		this.lrcname = lrcname;
	}


	@Override
	public String toString() {
		// Null fields appear as the text "null", because string concatenation converts them that
		// way.
		return "Music [id=" + id + ", ablumsid="
				+ ablumsid + ", islove=" + islove + ", path=" + path
				+ ", name=" + name + ", pinyinhead=" + pinyinhead + ", singer=" + singer
				+ ", ablums=" + ablums + ", time=" + time  + ","
				+ " lrcname=" + lrcname + "]";
	}


	
}

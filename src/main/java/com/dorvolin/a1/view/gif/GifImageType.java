/*
 * Three GIF display modes, each carrying a fixed integer in nativeInt.
 */
package com.dorvolin.a1.view.gif;

/**
 * 对应native中的#define，请不要随意改动顺序
 * */
public enum GifImageType {
	WAIT_FINISH (0),			//等待图片解析完成
	SYNC_DECODER (1),			//已经解析的显示，未解析的等待
	COVER (2);					//直接覆盖
	
	final int nativeInt;
	
	GifImageType(int i) {
		this.nativeInt = i;
	}
}

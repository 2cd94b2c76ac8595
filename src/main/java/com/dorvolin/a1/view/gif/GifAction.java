/*
 * Callback contract for GIF decoding: parseReturn gets one of the four state codes, 1 to 4, and
 * loopEnd reports that a playback loop finished.
 */
package com.dorvolin.a1.view.gif;

public interface GifAction {
	public int RETURN_FIRST = 0x01;
	public int RETURN_FINISH = 0x02;
	public int RETURN_CACHE_FINISH = 0x03;
	public int RETURN_ERROR = 0x04;
	
	/**
	 * 当gif解析完成时调用此方法
	 * @param state
	 *            RETURN_FIRST：解析刚刚完成，第一帧已准备好，可以进行重绘等操作；
	 *            RETURN_FINISH：解析已经完成，所有的帧都已准备好；
	 *            RETURN_CACHE_FINISH：解析失败，但是所有需要的数据已经缓存完毕，可以进行重绘；
	 *            RETURN_ERROR：解析失败，而且缓存也失败。
	 */
	public void parseReturn(int state);
	
	/**
	 * gif循环播放时，播放结果返回
	 */
	public void loopEnd();
	
	
}

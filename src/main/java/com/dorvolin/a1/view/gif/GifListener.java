package com.dorvolin.a1.view.gif;

public interface GifListener {
	/**
	 * LOOP_AND_FRAME_COUNT (3) equals LOOP_ONLY | FRAME_COUNT_ONLY (1 | 2).
	 */
	public int LOOP_ONLY = 1;
	public int FRAME_COUNT_ONLY = 2;
	public int LOOP_AND_FRAME_COUNT = 3;
	
	
	/**
	 * gif播放结束时回调
	 * @param loop 总循环数
	 */
	public void gifEnd(int loop);
	
	/**
	 * 当前循环次数
	 * @param count	循环数(最小从1开始)
	 */
	public void frameCount(int count);
}

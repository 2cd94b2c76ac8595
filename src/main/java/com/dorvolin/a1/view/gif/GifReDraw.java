package com.dorvolin.a1.view.gif;

/**
 * 提供给gif重绘接口
 *
 */
public interface GifReDraw {
	/**
	 * 获得当前gif图的index，如果index>0，则进行重绘
	 * @return 当前gif图的index
	 */
	public int reDraw();
}

/*
 * Holds one text block's label, text, index, selection flag and bounding rectangle.
 */
package com.branelia.widget;

import android.graphics.RectF;

class TextBlock
{		
	/** 文本标签 */
	String label;                          
	/** 文本内容 */
	String text;  
	int index;
	/** 是否被选中 */
	boolean selected = false;
	/** 文本块的区域 */
	RectF bounds = new RectF();                
}

package com.ellator.game.animpicpuzz.lib;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Text on Graph's canvas in logical coordinates, system font. Font 2 = 28 px, font 6 = 24 px.
 * Buffers 0..2 hold wrapped pages (SetTextIndex selects one). A colour of -1 means Graph's current
 * colour. Between BeginOutlineText and EndOutlineText text gets an outline (stroke, then fill).
 */
public class ClbTextData{

	static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static{
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(22);
	}
	static String[][] pages = new String[3][];
	static int cur;
	static boolean outline;
	static int outlineColor, outlineWidth;

	/** font 2 is drawn with 24 px lines and font 6 with 20 px lines (DrawDirectWraping's callers) */
	public static void SetFont(int font){
		paint.setTextSize(font == 6 ? 18 : 22);
	}

	public static void SetTextIndex(int idx){
		cur = idx;
	}

	public static int GetStringWidth(String s){
		return s == null ? 0 : (int)paint.measureText(s);
	}

	/** greedy wrap at maxW: breaks at the last space when there is one, else between characters; '\n' breaks */
	static String[] wrap(String s, int maxW){
		ArrayList<String> out = new ArrayList<String>();
		if(s == null)	return new String[0];
		for(String para : s.replace("\r", "").split("\n", -1)){
			int start = 0;
			while(start < para.length()){
				int end = start + 1, space = -1;
				while(end < para.length() && paint.measureText(para, start, end + 1) <= maxW){
					if(para.charAt(end) == ' ')	space = end;
					end++;
				}
				if(end < para.length() && space > start)	end = space;
				out.add(para.substring(start, end));
				start = end;
				while(start < para.length() && para.charAt(start) == ' ')	start++;
			}
			if(para.length() == 0)	out.add("");
		}
		return out.toArray(new String[0]);
	}

	public static void WordWrapingPage(String s, int maxW, int maxH, int lineGap, int idx){
		pages[idx] = wrap(s, maxW);
	}

	public static int GetParsingTextTotalLine(){
		return pages[cur] == null ? 0 : pages[cur].length;
	}

	/** one line anchored at (x,y) */
	static void drawLine(String s, int x, int y, int ax, int ay, int color){
		if(Graph.cv == null || s == null)	return;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float h = fm.descent - fm.ascent;
		float bx = x - Graph.anc((int)paint.measureText(s), ax);
		float by = y - (ay == 1 ? h / 2 : ay == 2 ? h : 0) - fm.ascent;
		if(outline){
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(outlineWidth * 2);
			paint.setColor(outlineColor);
			Graph.cv.drawText(s, bx, by, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		paint.setColor(color == -1 ? Graph.color : color);
		Graph.cv.drawText(s, bx, by, paint);
	}

	static void drawLines(String[] l, int x, int y, int ax, int ay, int lineGap, int color){
		if(l == null)	return;
		for(int i = 0; i < l.length; i++)	drawLine(l[i], x, y + i * lineGap, ax, ay, color);
	}

	public static void DrawCurPageText(int x, int y, int ax, int ay, int lineGap, int color){
		drawLines(pages[cur], x, y, ax, ay, lineGap, color);
	}

	/** wraps at w and draws in font `font`; the block is anchored on (x,y) by ay */
	public static void DrawDirectWraping(String s, int x, int y, int w, int h, int lineGap, int ax, int ay, int color, int font, int z){
		float size = paint.getTextSize();
		SetFont(font);
		String[] l = wrap(s, w);
		drawLines(l, x, y - Graph.anc((l.length - 1) * lineGap, ay), ax, ay, lineGap, color);
		paint.setTextSize(size);
	}

	static String lastS;
	static int lastW;
	static float lastSize;
	static String[] lastL;

	/** left-aligned lines from (left,top), wrapped at right-left (the last wrap is kept) */
	public static void DrawMultiLineString(String s, int left, int top, int right, int maxH, int a5, int color, int a7, int a8){
		if(s == null)	return;
		if(s != lastS || right - left != lastW || paint.getTextSize() != lastSize){
			lastS = s;	lastW = right - left;	lastSize = paint.getTextSize();
			lastL = wrap(s, lastW);
		}
		drawLines(lastL, left, top, 0, 0, (int)(lastSize * 1.35f), color);
	}

	public static void DrawString_Simple(String s, int x, int y, int w, int h){
		drawLine(s, x, y, 0, 0, Graph.color);
	}

	public static void BeginOutlineText(int textColor, int outlineColor, int thickness){
		outline = true;
		ClbTextData.outlineColor = outlineColor;
		outlineWidth = thickness;
	}

	public static void EndOutlineText(){
		outline = false;
	}
}

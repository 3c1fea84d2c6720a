/*
 * Fixed board geometry, worked out once from ScreenLayout values: twelve piece slots, six ring
 * points and a sixteen-point movement path, kept as static arrays. An instance holds two bitmap
 * sets for the pieces. Its draw places each piece at the matching entry of its own thirteen
 * positions, adds the current screen offset, and uses mode to choose the bitmap set.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BoardLayout 
{
	/**
	 * These static finals copy their ScreenLayout values once, when this class is initialized, and
	 * every value below is derived from them.
	 */
	static final float margin = ScreenLayout.boardMargin;
	static final float topMargin = ScreenLayout.boardTopMargin;
	
	static final float width = ScreenLayout.boardWidth;
	static final float height = ScreenLayout.boardHeight;
	static final float padding = ScreenLayout.boardPadding;
	static final float inset = ScreenLayout.boardInset;
	static final float innerWidth = ScreenLayout.boardInnerWidth;
	static final float outerSlotOffset = ScreenLayout.outerSlotOffset;
	static final float innerSlotOffset = ScreenLayout.innerSlotOffset;
	
	static final float contentWidth = width - 2*padding;
	static final float contentHeight = height - 2*padding;
	/**
	 * gap is half of what is left of the content width after the inner width, minus the inset;
	 * content 400, inner 200 and inset 20 give (400 − 200)/2 − 20 = 80, so left + inset + 2·gap +
	 * innerWidth lands at right − inset.
	 */
	static final float gap = (contentWidth - innerWidth) / 2 - inset;
	static final float innerHeight = contentHeight - 2*inset;

	/**
	 * Edges of the content box in layout pixels, before the runtime offset is added.
	 */
	static final float left = margin + padding;
	static final float right = left + contentWidth;
	static final float top = topMargin + padding;
	static final float bottom = top + contentHeight;
	
	// コマ配置座標
	static final float[] topSlot1 = { left + inset - outerSlotOffset, top };
	static final float[] topSlot2 = { left + inset + gap + innerSlotOffset, top };
	static final float[] topSlot3 = { left + inset + gap + innerWidth - innerSlotOffset, top };
	static final float[] topSlot4 = { left + inset + 2*gap + innerWidth + outerSlotOffset, top };
	static final float[] rightSlot1 = { right, top + inset - outerSlotOffset };
	static final float[] rightSlot2 = { right, top + inset + innerHeight + outerSlotOffset };
	
	/**
	 * The bottom row reuses the top row's four x values in reverse order, and the left and right
	 * pairs use the same two y values, so the slot layout is symmetric.
	 */
	static final float[] bottomSlot1 = { left + inset + 2*gap + innerWidth + outerSlotOffset, bottom };
	static final float[] bottomSlot2 = { left + inset + gap + innerWidth - innerSlotOffset, bottom };
	static final float[] bottomSlot3 = { left + inset + gap + innerSlotOffset, bottom };
	static final float[] bottomSlot4 = { left + inset - outerSlotOffset, bottom };
	static final float[] leftSlot1 = { left, top + inset + innerHeight + outerSlotOffset };
	static final float[] leftSlot2 = { left, top + inset - outerSlotOffset };
	
	/**
	 * Twelve slots clockwise from top-left: top left to right, right top to bottom, bottom right
	 * to left, left bottom to top. Outer slots are pushed outward by outerSlotOffset, inner ones
	 * inward by innerSlotOffset.
	 */
	static final float[][] slots = { 
			topSlot1,		// 上1
			topSlot2,	// 上2 
			topSlot3,// 上3
			topSlot4,// 上4 
			rightSlot1, 		// 右1
			rightSlot2, // 右2 
			
			bottomSlot1, // 下1 
			bottomSlot2, 	// 下2
			bottomSlot3,	// 下3
			bottomSlot4,			// 下4
			leftSlot1, // 左1
			leftSlot2	// 左2
	};
	
	static final float radiusSmall = ScreenLayout.radiusSmall;
	/**
	 * The ring is the content box's four corners plus two points on the inner region's horizontal
	 * center, raised above the top edge by radiusSmall and lowered below the bottom edge by
	 * radiusSmall minus 2.
	 */
	static final float[] ringTopLeft = { left, top };
	static final float[] ringTopMid = { left+inset+gap + innerWidth/2, top - radiusSmall };
	static final float[] ringTopRight = { right, top };
	static final float[] ringBottomRight = { right, bottom };
	static final float[] ringBottomMid = { left+inset+gap + innerWidth/2, bottom + radiusSmall - 2 };
	static final float[] ringBottomLeft = { left, bottom };

	static final float[][] ring = {
			ringTopLeft, 
			ringTopMid, 
			ringTopRight, 
			ringBottomRight, 
			ringBottomMid, 
			ringBottomLeft
	};
	
	// 半径
	static final float radiusLarge = ScreenLayout.radiusLarge;
	static final float radiusXL = ScreenLayout.radiusXL;
	
	// 移動パスを定義
	// 中枠：六角形の頂点を定める。
	static final float trackX = left + ScreenLayout.trackLength;
	static final float trackY = top + contentHeight/2 - Sprite.HALF_SIZE;
	// 係数 (60度方向の成分)
	static final float stepX = (float)((Sprite.SIZE+ScreenLayout.ballGap)*Math.sin(Math.PI/3));
	static final float stepY = (float)((Sprite.SIZE+ScreenLayout.ballGap)*Math.cos(Math.PI/3));
	static final float stepLength = (Sprite.SIZE+ScreenLayout.ballGap);
	// 内枠：通常パスの頂点を定める。先頭は外枠のパスの長さだけ手前
	static final float pathPoints[][] = { 
		{ trackX - ScreenLayout.pathLength, trackY },
		{ trackX, trackY },
		{ trackX + stepX, trackY + stepY },
		{ trackX + stepX, trackY + stepY - stepLength },
		{ 2*stepX + trackX, 2*stepY + trackY },
		{ 2*stepX + trackX, 2*stepY + trackY - stepLength },
		{ 2*stepX + trackX, 2*stepY + trackY - 2* stepLength },
		{ 3*stepX + trackX, 3*stepY + trackY },
		{ 3*stepX + trackX, 3*stepY + trackY - stepLength },
		{ 3*stepX + trackX, 3*stepY + trackY - 2* stepLength },
		{ 3*stepX + trackX, 3*stepY + trackY - 3* stepLength },
		{ 4*stepX + trackX, 4*stepY + trackY },
		{ 4*stepX + trackX, 4*stepY + trackY - stepLength },
		{ 4*stepX + trackX, 4*stepY + trackY - 2* stepLength },
		{ 4*stepX + trackX, 4*stepY + trackY - 3* stepLength },
		{ 4*stepX + trackX, 4*stepY + trackY - 4* stepLength },
	};
	// 0 なら images、それ以外は altImages を描画
	int mode = 0; 

	// 駒
	Bitmap[] images;
	Bitmap[] altImages;
	/**
	 * Indexed the same way as images and altImages: draw reads positions[i] for each image, so
	 * images may hold at most thirteen entries, and altImages must be at least as long as images
	 * when mode is non-zero.
	 */
	final float positions[][];
	
	public BoardLayout(Bitmap[] images, Bitmap[] altImages)
	{
		// Entry 0 is the content box's top-left corner; entries 1 to 5 lie on the outer top margin
		// line, 8 to 10 on the bottom edge, and 11 and 12 at the outer left margin.
		positions = new float[][] {
			{ left	, top }, 
			{ margin, topMargin },
			{ left + inset	, topMargin },
			{ left + inset + gap, topMargin },
			{ left + inset + gap + innerWidth, topMargin },
			{ left + inset + 2*gap + innerWidth, topMargin },
			
			{ right	, top + inset }, 
			{ left + inset + 2*gap + innerWidth, top + inset + innerHeight	}, 
			// 下
			{ left + inset + gap + innerWidth, bottom }, 
			{ left + inset + gap, bottom },	
			{ left + inset, bottom },
			
			{ margin, top + inset + innerHeight }, 
			{ margin, top + inset }, 
		};
		
		this.images = images;
		this.altImages = altImages;
	}
	
	public void draw(Canvas canvas, Paint paint)
	{
		// The offset is read at draw time, unlike the fixed positions.
		for (int i = 0; i < images.length; i++) {
			if (mode == 0) {
				canvas.drawBitmap(images[i], positions[i][0] + ScreenLayout.offsetX, positions[i][1] + ScreenLayout.offsetY, paint);
			} else {
				canvas.drawBitmap(altImages[i], positions[i][0] + ScreenLayout.offsetX, positions[i][1] + ScreenLayout.offsetY, paint);
			}
		}
	}
}

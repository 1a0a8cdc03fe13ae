/*
 * A looping frame animation whose frames are drawable resources found by name for the chosen
 * style. Styles 1 and 3 use twelve 80 ms frames, a 960 ms cycle, from two different name series.
 * Style 4 uses seven 100 ms frames (700 ms). Style 2, or any other value, adds no frames.
 */
package com.valbevo.finance.android.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class LoadingAnimation extends AnimationDrawable{

	// 圆状动画的图片数量 
	private static final int ANI_NUMBER_STYLE_CIRCLE = 12;
	// 横向线状动画的图片数量 
	private static final int ANI_NUMBER_STYLE_HORI = 7;
	// 圆形线状动画方式一 
	public static final int ANIMA_STYLE_CIRCLE = 1;
	// 线状动画方式 
	public static final int ANIMA_STYLE_HORI = 2;
	// 圆形线状动画方式二 
	public static final int ANIMA_STYLE_CIRCLE_2 = 3;
	// 圆形线状动画方式三
	public static final int ANIMA_STYLE_CIRCLE_4 = 4;
	
	public LoadingAnimation(Context context,int animaStyle) {
		// The loop bounds 12 and 7 are written as literals that match the two frame-count
		// constants.
		if (animaStyle==ANIMA_STYLE_CIRCLE || animaStyle == ANIMA_STYLE_CIRCLE_2) {
			for (int i = 0; i < 12; i++) {
				int id;
				if (animaStyle == ANIMA_STYLE_CIRCLE_2) {
					// getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
					// then throws Resources.NotFoundException.
					id = context.getResources().getIdentifier(
							"loading_" + (i + 1), "drawable",
							context.getPackageName());
				}else {
					id = context.getResources().getIdentifier(
							"loading_circle_" + (i + 1), "drawable",
							context.getPackageName());
				}
				Drawable d = context.getResources().getDrawable(id);
				addFrame(d, 80);
			}
		} else if (animaStyle == ANIMA_STYLE_CIRCLE_4) {
			for (int i = 0; i < 7; i++) {
				int id = context.getResources().getIdentifier(
						"botton_load_" + (i + 1), "drawable",
						context.getPackageName());
				Drawable d = context.getResources().getDrawable(id);
				addFrame(d, 100);
			}
		}
		// Not one-shot, so once started the frames repeat until the animation is stopped.
		setOneShot(false);
	}

}

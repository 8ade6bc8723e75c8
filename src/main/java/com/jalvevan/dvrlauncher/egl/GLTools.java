/*
 * Decodes one fixed bitmap resource as ARGB_8888, uploads it into a newly generated texture on
 * unit 0 with linear filtering, and turns on alpha blending. The new name is written into the
 * static texturenames array and that same array is returned, so callers holding the array see
 * later calls overwrite earlier names.
 */
package com.jalvevan.dvrlauncher.egl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class GLTools {
	private static String TAG = "Unity";
	public static int [] texturenames = new int[1];//纹理ID
	private static int resourceId = 2130837507;
	public static int textureName;

	public static int[] createPicId(Context context){
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resourceId,opts);
        GLES20.glGenTextures(1, texturenames, 0);
        Log.d(TAG, "glGenTextures succeed!");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);  
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturenames[0]);
        
		int filter = GLES20.GL_LINEAR;

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,  filter); 
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,  filter);
        // texImage2D takes the size and format from the bitmap, so the bitmap has to stay valid
        // until this upload, and it is recycled only afterwards.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
         
	    //设置纹理融合方式
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable (GLES20.GL_BLEND);		
	    bmp.recycle();
	    return texturenames;//返回得到的纹理ID
	}
}

/*
 * Draws textured 256x256 quads in pixel coordinates through an orthographic projection as a
 * GLSurfaceView renderer. onSurfaceCreated compiles two shader programs and leaves the image
 * program in use, onSurfaceChanged builds the projection-view matrix from the surface size, and
 * onDrawFrame calls Render. For each tile, Render builds fresh vertex and index buffers, uploads
 * that tile's bitmap into the one shared texture name, and issues an indexed draw.
 * onSurfaceCreated here replaces the base version without calling super, so the base's GLTools
 * texture and NativeHelper.setTextures call do not run for this renderer.
 */
package com.jalvevan.dvrlauncher.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.jalvevan.dvrlauncher.riGraphicTools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLJavaRenderer extends GLRenderer
{
	/**
	 * Only the product is sent to the shader; all three are zero until onSurfaceChanged fills
	 * them.
	 */
	private final float[] mtrxProjection = new float[16];
	private final float[] mtrxView = new float[16];
	private final float[] mtrxProjectionAndView = new float[16];

	/**
	 * Render pairs picIds[i] with vertices i for i from 0 to 3, so the order here decides which
	 * bitmap lands on which quad.
	 */
	int [] picIds = new int[4];
 	/**
 	 * Each quad has four x,y,z corners in pixels, ordered top-left, bottom-left, bottom-right,
 	 * top-right. Columns start at x 0, 256 and 512, and rows step down by 256; for example
 	 * vertices0 spans x 0 to 256 and y 928 to 1184 (1168+16). Only vertices0 to vertices3 are
 	 * drawn by Render.
 	 */
 	public float[] vertices0 = new float[] //左上
	{
		0.0f,	1168.0f+16.0f,	0.0f,
		0.0f,	912.0f+16.0f,	0.0f,
		256.0f,	912.0f+16.0f,	0.0f,
		256.0f,	1168.0f+16.0f,	0.0f,
	};
 	public static float[] vertices1 = new float[]//上
	{
		0.0f+256.0f,	1168.0f+16.0f,	0.0f,
		0.0f+256.0f,	912.0f+16.0f,	0.0f,
		256.0f+256.0f,	912.0f+16.0f,	0.0f,
		256.0f+256.0f,	1168.0f+16.0f,	0.0f,
	};
 	public static float[] vertices2 = new float[]
	{
		0.0f+512.0f,	1168.0f+16.0f,	0.0f,
		0.0f+512.0f,	912.0f+16.0f,	0.0f,
		256.0f+512.0f,	912.0f+16.0f,	0.0f,
		256.0f+512.0f,	1168.0f+16.0f,	0.0f,
	};
 	public static float[] vertices3 = new float[]//左
	{
		0,	912.0f+16.0f,	0.0f,
		0.0f,	656.0f+16.0f,	0.0f,
		0.0f+256,	656.0f+16.0f,	0.0f,
		0.0f+256,	912.0f+16.0f,	0.0f,
	};
 	public static float[] vertices4 = new float[] //中
	{
		0.0f+256,	912.0f+16.0f,	0.0f,
		0.0f+256,	656.0f+16.0f,	0.0f,
		0.0f+512.0f,	656.0f+16.0f,	0.0f,
		0.0f+512.0f,	912.0f+16.0f,	0.0f,
	};
 	public static float[] vertices5 = new float[]//右
	{
		0.0f+512.0f,	912.0f+16.0f,	0.0f,
		0.0f+512.0f,	656.0f+16.0f,	0.0f,
		0.0f+512.0f+256.0f,	656.0f+16.0f,	0.0f,
		0.0f+512.0f+256.0f,	912.0f+16.0f,	0.0f,
	};
 	public static float[] vertices6 = new float[]//左下
	{
		0.0f,	656.0f+16.0f,	0.0f,
		0.0f,	400.0f+16.0f,	0.0f,
		0.0f+256.0f,	400.0f+16.0f,	0.0f,
		0.0f+256.0f,	656.0f+16.0f,	0.0f,
	};
 	public static float[] vertices7 = new float[]//下
	{
		0.0f+256.0f,	656.0f+16.0f,	0.0f,
		0.0f+256.0f,	400.0f+16.0f,	0.0f,
		256.0f+256.0f,	400.0f+16.0f,	0.0f,
		256.0f+256.0f,	656.0f+16.0f,	0.0f,
	};
 	public static float[] vertices8 = new float[]//右下
	{
		0.0f+512.0f,	656.0f+16.0f,	0.0f,
		0.0f+512.0f,	400.0f+16.0f,	0.0f,
		256.0f+512.0f,	400.0f+16.0f,	0.0f,
		256.0f+512.0f,	656.0f+16.0f,	0.0f,
	};
 	public static float[] vertices9 = new float[]//左下
	{
		0.0f,	400.0f+16.0f,	0.0f,
		0.0f,	144.0f+16.0f,	0.0f,
		0.0f+256.0f,	144.0f+16.0f,	0.0f,
		0.0f+256.0f,	400.0f+16.0f,	0.0f,
	};
 	public static float[] vertices10 = new float[]//下
	{
		0.0f+256.0f,	400.0f+16.0f,	0.0f,
		0.0f+256.0f,	144.0f+16.0f,	0.0f,
		256.0f+256.0f,	144.0f+16.0f,	0.0f,
		256.0f+256.0f,	400.0f+16.0f,	0.0f,
	};
 	public static float[] vertices11 = new float[]//右下
	{
		0.0f+512.0f,	400.0f+16.0f,	0.0f,
		0.0f+512.0f,	144.0f+16.0f,	0.0f,
		256.0f+512.0f,	144.0f+16.0f,	0.0f,
		256.0f+512.0f,	400.0f+16.0f,	0.0f,
	};
 	public static float[] vertices12 = new float[]//左下
	{
		0.0f,	144.0f+16.0f,	0.0f,
		0.0f,	-112.0f+16.0f,	0.0f,
		0.0f+256.0f,	-112.0f+16.0f,	0.0f,
		0.0f+256.0f,	144.0f+16.0f,	0.0f,
	};
 	public static float[] vertices13 = new float[]//下
	{
		0.0f+256.0f,	144.0f+16.0f,	0.0f,
		0.0f+256.0f,	-112.0f+16.0f,	0.0f,
		256.0f+256.0f,	-112.0f+16.0f,	0.0f,
		256.0f+256.0f,	144.0f+16.0f,	0.0f,
	};
 	public static float[] vertices14 = new float[]//右下
	{
		0.0f+512.0f,	144.0f+16.0f,	0.0f,
		0.0f+512.0f,	-112.0f+16.0f,	0.0f,
		256.0f+512.0f,	-112.0f+16.0f,	0.0f,
		256.0f+512.0f,	144.0f+16.0f,	0.0f,
	};
 	/**
 	 * Rewritten on each setupTriangle call; drawBitmap uses only its length as the element count.
 	 */
 	public static short[] indices;

	/**
	 * One u,v pair per corner in the same order as the vertex arrays. texImage2D puts the bitmap's
	 * first row at v=0, so the top corners get the top of the image and it appears upright.
	 */
	public static float[] uvs = new float[] {
		0.0f, 0.0f,
		0.0f, 1.0f,	
		1.0f, 1.0f,
		1.0f, 0.0f,
	};
	public FloatBuffer vertexBuffer;
	public FloatBuffer uvBuffer;
	public ShortBuffer drawListBuffer;
	
	/**
	 * Defaults until onSurfaceChanged stores the real surface size.
	 */
	float mScreenWidth = 1280;
	float mScreenHeight = 768;

	int mProgram;
	private String TAG = "Unity";

	public GLJavaRenderer(Context mContext){
		super(mContext);
		// Setting the time 100 ms ahead makes onDrawFrame skip frames for about the first 100 ms.
		// After the first draw, mLastTime equals that frame's time, so every later frame passes
		// the check.
		mLastTime = System.currentTimeMillis() + 100;

		  // 8 floats at 4 bytes each gives 32 bytes. A direct buffer in native order is what
		  // glVertexAttribPointer needs for client-side arrays.
		  ByteBuffer bb = ByteBuffer.allocateDirect(
		  
		  uvs.length * 4);  
		  
		  bb.order(ByteOrder.nativeOrder());
		  
		  uvBuffer = bb.asFloatBuffer();
		  uvBuffer.put(uvs);  
		  // After put, the position is at the end of the buffer, so it is rewound for GL to read
		  // from the first float.
		  uvBuffer.position(0);
		  initPicIds();
        // One texture name, stored in the inherited static array, is reused by setupImage for
        // every tile.
        GLES20.glGenTextures(1, texturenames, 0);
	}

	@Override
	public void onDrawFrame(GL10 unused)
	{
		long now = System.currentTimeMillis();
		// Returning early leaves the frame undrawn while mLastTime still lies in the future.
		if (mLastTime > now)
		{
			return;
		}

		Render(mtrxProjectionAndView);

		mLastTime = now;
	}

	/**
	 * Decodes the resource on every call and re-specifies the image of the single shared texture,
	 * so each tile replaces the previous tile's pixels; the draw that follows in drawImage samples
	 * this image. The bound texture unit 0 matches the sampler value set in drawBitmap.
	 */
	private void setupImage(int imgId)
	{
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), imgId,opts);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);  
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturenames[0]);
        
		int filter = GLES20.GL_LINEAR;

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,  filter); 
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,  filter);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);

	    //设置纹理融合方式
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable (GLES20.GL_BLEND);		
	}

	/**
	 * The order matters: setupTriangle also refreshes drawListBuffer, and setupImage must bind the
	 * tile's pixels before drawBitmap issues the draw.
	 */
	private void drawImage(int imgId, float [] m, int mPositionHandle, int mTexCoordLoc, float [] verticesPosition)
	{
		FloatBuffer VertexPositionBuffer = setupTriangle(verticesPosition);

	  	setupImage (imgId);

	  	 drawBitmap (
	  	m,
	 	 mPositionHandle, 
	 	mTexCoordLoc, 
	  	VertexPositionBuffer, 	uvBuffer, indices
	  	);
	}

	/**
	 * Clears the frame, looks up attribute locations in the image program, then draws the three
	 * tiles of the top row followed by the first tile of the second row.
	 */
	private void Render (float [] m)
	{
	  	GLES20.glClear (GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

	 	int mPositionHandle = GLES20.glGetAttribLocation (riGraphicTools.sp_Image, "vPosition");
	  	int mTexCoordLoc = GLES20.glGetAttribLocation(riGraphicTools.sp_Image, "a_texCoord" );

		drawImage(picIds[0], m, mPositionHandle, mTexCoordLoc, vertices0);
		drawImage(picIds[1], m, mPositionHandle, mTexCoordLoc, vertices1);
		drawImage(picIds[2], m, mPositionHandle, mTexCoordLoc, vertices2);

		drawImage(picIds[3], m, mPositionHandle, mTexCoordLoc, vertices3);
		}

	/**
	 * Points the position attribute at 3 floats per vertex and the texture-coordinate attribute at
	 * 2 floats per vertex, sets uMVPMatrix to m and the sampler to unit 0, then draws. The
	 * elements are read from the drawListBuffer field, and shortsIndices only supplies the count.
	 */
	private void drawBitmap(
		float [] m,
		int mPositionHandle, 
		int mTexCoordLoc, 
		FloatBuffer vertexBufferPosition,
		FloatBuffer uvBuffer1, 
		short[] shortsIndices)
	{
		int mPositionHandle1 = GLES20.glGetAttribLocation (riGraphicTools.sp_Image, "vPosition");
	  	// Enable a handle to the triangle vertices
	  	GLES20.glEnableVertexAttribArray (mPositionHandle1);
	  	GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBufferPosition);
		int mTexCoordLoc1 = GLES20.glGetAttribLocation(riGraphicTools.sp_Image, "a_texCoord" );
	  	GLES20.glEnableVertexAttribArray (mTexCoordLoc1);

	  	GLES20.glVertexAttribPointer(mTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, uvBuffer1);

	  	// get handle to shape's transformation matrix
		int mtrxhandle = GLES20.glGetUniformLocation(riGraphicTools.sp_Image, "uMVPMatrix");
		// Apply the projection and view transformation
		GLES20.glUniformMatrix4fv(mtrxhandle, 1, false, m, 0);

	 	int mSamplerLoc = GLES20.glGetUniformLocation (riGraphicTools.sp_Image, "s_texture" );
	  	// Set the sampler texture unit to our fill texture
	  	GLES20.glUniform1i (mSamplerLoc, 0);
	  	// With 6 indices this draws two triangles covering the quad.
	  	GLES20.glDrawElements (GLES20.GL_TRIANGLES, shortsIndices.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

	  	// Disable vertex array
	  	GLES20.glDisableVertexAttribArray (mPositionHandle);
	  	GLES20.glDisableVertexAttribArray (mTexCoordLoc);
	}
	// Cache the surface properties
	@Override
	public void onSurfaceChanged (GL10 gl, int width, int height)
	{
		// orthoM maps x 0 to width and y 0 to height onto clip space, so vertex coordinates are
		// pixels with the origin at the bottom left. The eye sits at z=1 looking at the origin
		// with +y up, so quads at z=0 are at distance 1, inside the near 0 to far 50 range.
		mScreenWidth = width;
		mScreenHeight = height;

		// Adjust the viewport based on geometry changes,
		// such as screen rotation
		GLES20.glViewport (0, 0, width, height);

		for (int i=0; i<16; i++)
		{
			mtrxProjection [i] = 0.0f;
			mtrxView [i] = 0.0f;
			mtrxProjectionAndView [i] = 0.0f;
		}

		// this projection matrix is applied to object coordinates
		// in the onDrawFrame() method
		Matrix.orthoM (mtrxProjection, 0, 0f, mScreenWidth, 0.0f, mScreenHeight, 0, 50);

		// Set the camera position (View matrix)
		Matrix.setLookAtM (mtrxView, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

		// Calculate the projection and view transformation
		Matrix.multiplyMM (mtrxProjectionAndView, 0, mtrxProjection, 0, mtrxView, 0);
	}

	/**
	 * Sets a white clear colour and builds a solid dark-red program in sp_SolidColor, which Render
	 * does not use. It then builds the textured program whose names vPosition, a_texCoord,
	 * uMVPMatrix and s_texture match the lookups in drawBitmap. sp_Image is made current, and no
	 * shown code switches programs afterwards.
	 */
	@Override
	public void onSurfaceCreated (GL10 unused, EGLConfig config)
	{
		// Set the background frame color
		GLES20.glClearColor (1.0f, 1.0f, 1.0f, 1.0f);

		int vertexShader = riGraphicTools.loadShader (GLES20.GL_VERTEX_SHADER,
				"uniform    mat4        uMVPMatrix;attribute  vec4        vPosition;void main() {  gl_Position = uMVPMatrix * vPosition;}");
		int fragmentShader = riGraphicTools.loadShader (GLES20.GL_FRAGMENT_SHADER,
				"precision mediump float;void main() {  gl_FragColor = vec4(0.5,0,0,1);}");

		riGraphicTools.sp_SolidColor = GLES20.glCreateProgram();             // create empty OpenGL ES Program

		GLES20.glAttachShader(riGraphicTools.sp_SolidColor, vertexShader);   // add the vertex shader to program
		GLES20.glAttachShader(riGraphicTools.sp_SolidColor, fragmentShader); // add the fragment shader to program
		GLES20.glLinkProgram (riGraphicTools.sp_SolidColor);                  // creates OpenGL ES program executables

		vertexShader = riGraphicTools.loadShader(GLES20.GL_VERTEX_SHADER,
				"uniform mat4 uMVPMatrix;attribute vec4 vPosition;attribute vec2 a_texCoord;varying vec2 v_texCoord;void main() {  gl_Position = uMVPMatrix * vPosition;  v_texCoord = a_texCoord;}");
		fragmentShader = riGraphicTools.loadShader(GLES20.GL_FRAGMENT_SHADER,
				"precision mediump float;varying vec2 v_texCoord;uniform sampler2D s_texture;void main() {  gl_FragColor = texture2D( s_texture, v_texCoord );}");

	  	riGraphicTools.sp_Image = GLES20.glCreateProgram();
	  	GLES20.glAttachShader(riGraphicTools.sp_Image, vertexShader);
	  	GLES20.glAttachShader(riGraphicTools.sp_Image, fragmentShader);
	  	GLES20.glLinkProgram(riGraphicTools.sp_Image);

	  	GLES20.glUseProgram( riGraphicTools.sp_Image);
	}

	//绑定Java的bitmap对象并完成与OpenGL纹理ID的绑定
	public int createTexturefromPicture(int id)
	{
	// Rebuilds uvBuffer, then uploads the given resource into a newly generated texture with the
	// same settings as setupImage and returns that texture's name.
	Log.d(TAG, "createTexturefromPicture begin");

	uvs = new float[] {	0.0f, 0.0f,	0.0f, 1.0f,	1.0f, 1.0f,	1.0f, 0.0f,	};
		  	ByteBuffer bb = ByteBuffer.allocateDirect(
		  	uvs.length * 4);  

		  	bb.order(ByteOrder.nativeOrder());  

		  	// create a floating point buffer from the ByteBuffer 
		  	uvBuffer = bb.asFloatBuffer();
		  	// add the coordinates to the FloatBuffer  
		  	uvBuffer.put(uvs);  
		  	uvBuffer.position(0);  

        // Replacing the shared static array means setupImage binds this new name from then on, in
        // this renderer and in any other code that reads GLRenderer.texturenames.
        texturenames = new int[1];
	    GLES20.glGenTextures(1, texturenames, 0);
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), id,opts);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);  
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturenames[0]);
        
		int filter = GLES20.GL_LINEAR;

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,  filter); 
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,  filter);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
	    //设置纹理融合方式
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable (GLES20.GL_BLEND);		
	    bmp.recycle();
	    Log.d(TAG, "createTexturefromPicture,id = " + texturenames[0]);

	    return texturenames[0];//返回得到的纹理ID
	}

	/**
	 * Fixed resource ids that Render draws in this order.
	 */
	private void initPicIds(){
	    picIds[0] = 2130837505;
	    picIds[1] = 2130837506;
	    picIds[2] = 2130837507;
	    picIds[3] = 2130837508;
  	}

  	 /**
  	  * Each call allocates new direct buffers: 12 floats (48 bytes) for the quad and 6 shorts (12
  	  * bytes) for the indices. These are stored in vertexBuffer, drawListBuffer and the static
  	  * indices. The indices {0,1,2} and {0,2,3} split the corners into top-left, bottom-left,
  	  * bottom-right and top-left, bottom-right, top-right.
  	  */
  	 public FloatBuffer setupTriangle(float [] verticesPosition)
  {
  // Index order for the two triangles of the quad.
	indices  = new short[] {0, 1, 2, 0, 2, 3,}; 

    // The vertex buffer.
    ByteBuffer bb = ByteBuffer.allocateDirect(verticesPosition.length * 4);
    bb.order(ByteOrder.nativeOrder());
    vertexBuffer = bb.asFloatBuffer();
    vertexBuffer.put(verticesPosition);
    vertexBuffer.position(0);	

    //initialize byte buffer for the draw list.
	ByteBuffer dlb = ByteBuffer.allocateDirect(indices.length *2);
	dlb.order(ByteOrder.nativeOrder());
	drawListBuffer = dlb.asShortBuffer();
	drawListBuffer.put(indices);
	drawListBuffer.position(0);
	return vertexBuffer;
  }
}

/*
 * Stand-in for the TTMX engine's GL view (the engine and its renderer are not rebuilt here): inflated
 * from the layout, it keeps itself as mainView and holds the text field that the activity gives it.
 */
package com.ixtaren;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

public class GameGLSurfaceView extends GLSurfaceView {

    public static GameGLSurfaceView mainView;
    public EditText textField;

    public GameGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainView = this;
    }

    public void setTextField(EditText textField) {
        this.textField = textField;
    }
}

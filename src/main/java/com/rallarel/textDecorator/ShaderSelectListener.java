package com.rallarel.textDecorator;

/**
 * Callback for a chosen shader, given as its category and file name.
 */
public interface ShaderSelectListener {
    public void selectShader(String category, String shaderName);
}

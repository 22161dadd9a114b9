/*
 * Lets ShaderFragment's host activity receive the category and file name of each tapped shader.
 */
package com.rallarel.textDecorator;

public interface ShaderSelectListener {
    public void onShaderSelected(String category, String shaderName);
}

/*
 * Public-field holder filled by LocalImageUtil with a folder name and its image paths.
 */
package com.velmelio.energy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个含图片的文件夹：文件夹名与其中图片的路径
 */
public class FileTraversal {

	public String filename;
	public List<String> filecontent = new ArrayList<String>();
}

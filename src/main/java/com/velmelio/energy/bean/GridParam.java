package com.velmelio.energy.bean;

import android.content.Context;

import com.velmelio.energy.utils.DisplayUtil;

import org.xutils.common.util.DensityUtil;

/**
 * Computes grid layout numbers once and caches them in a static singleton: column count from
 * screen width, grid width, spacing and cell width. Later calls ignore their context and return
 * the cached values.
 */
public class GridParam {
	private int colNum, gridWidth, imgWidth, spacing;
	private static GridParam gridParam;

	/**
	 * 获取item数目和图片宽度<p>
	 * 
	 * 例：<br>
	 * 	GridParam gridInfo = GridParam.instance(getActivity());<br>
	 * 	mAdapter = new ImageAdapter(getActivity(), mImageIdList, gridInfo.getImgWidth());<br>
	 *    mGridView.setNumColumns(gridInfo.getColNum());
	* @param context
	 */
	public static synchronized GridParam instance(Context context){
		// The values are computed only on the first call, so a later change in screen width is not
		// picked up.
		if (gridParam == null) {
			int screenWidth = DensityUtil.getScreenWidth();
			int col = 5;
			// Width up to 480 px gives 2 columns, up to 960 gives 3, up to 1440 gives 4, and
			// anything wider keeps the default 5.
			if (screenWidth <= 480) {
				col = 2;
			} else if(screenWidth <= 960){
				col = 3;
			} else if(screenWidth <= 1440){
				col = 4;
			} 
			int gridWidth = screenWidth - DisplayUtil.dip2px(context, 20);
			int spacing = DisplayUtil.dip2px(context, 5);
			// The gaps between columns are subtracted, then the rest is split evenly with integer
			// division. With a 1080 px screen, 20 dp = 60 px and 5 dp = 15 px: gridWidth 1020, 4
			// columns, (1020 - 45) / 4 = 243.
			int imgWidth = (gridWidth - spacing * (col - 1)) / col;
			gridParam = new GridParam();
			gridParam.setSpacing(spacing);
			gridParam.setGridWidth(gridWidth);
			gridParam.setImgWidth(imgWidth);
			gridParam.setColNum(col);
		}
		
		return gridParam;
		
	}

	public int getColNum() {
		return colNum;
	}

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	public int getGridWidth() {
		return gridWidth;
	}

	public void setGridWidth(int gridWidth) {
		this.gridWidth = gridWidth;
	}

	public int getImgWidth() {
		return imgWidth;
	}
	
	public int ItemWidth(){
		// Cell width plus one gap, so 258 in the 1080 px example.
		return imgWidth + spacing;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getSpacing() {
		return spacing;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

}

/*
 * Plain holder for a vehicle type, a company and a list of threshold lines, with toString joining
 * them into a multi-line label.
 */
package com.velmelio.energy.bean;

import java.util.List;

public class ThresholdInfo {
	
	public String type;
	public String company;
	public List<String> thresholds;
	
	public ThresholdInfo() {
		super();
	}
	public ThresholdInfo(String type, String company, List<String> thresholds) {
		super();
		this.type = type;
		this.company = company;
		this.thresholds = thresholds;
	}
	
	@Override
	public String toString() {
		String string = "车型: " + type + "\n";
		string += "车企: " + company;
		// thresholds must be non-null here.
		for(String s : thresholds) {
			string += "\n" + s;
		}
		return string;
	}
}

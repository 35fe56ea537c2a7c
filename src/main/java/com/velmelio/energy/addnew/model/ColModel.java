package com.velmelio.energy.addnew.model;

import java.io.Serializable;

/**
 * One column description of a table response: name, desc and dataformat.
 */
public class ColModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name, desc, dataformat;

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDataformat(String dataformat) {
		this.dataformat = dataformat;
	}
}

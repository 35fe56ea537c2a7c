package com.velmelio.energy.bean;

/**
 * Holds a vehicle's type, state, VIN, position and date in public fields. Boxed Integer and Float
 * are used so that unset values stay null.
 */
public class Car4Lisit {
	
	/**
	 * 车的类型
	 */
	public String type;
	
	public Integer state;
	
	public String vin;
	
	public Float longitude;
	
	public Float latitude;
	
	public String date;
	
	public Car4Lisit() {}

	/**
	 * The arguments come as state, type, vin, which is not the order the fields are declared in.
	 */
	public Car4Lisit(Integer state, String type, String vin) {
		super();
		this.state = state;
		this.type = type;
		this.vin = vin;
	}
	
	public Car4Lisit(Integer state, String type, String vin, Float longitude,
			Float latitude, String date) {
		super();
		this.state = state;
		this.type = type;
		this.vin = vin;
		this.longitude = longitude;
		this.latitude = latitude;
		this.date = date;
	}
	
	
}

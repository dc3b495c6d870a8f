package com.syralio.appcq.data;

/**
 * A department in the contact menu. selected is local screen state, not sent by the server.
 */
public class DepartmentDTO {

	private Long id;
	private String name;
	private String order;

	public boolean selected;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}

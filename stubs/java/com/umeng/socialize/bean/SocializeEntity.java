// Stand-in for the Umeng social SDK (com.umeng.socialize): the entity a share was made for.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}

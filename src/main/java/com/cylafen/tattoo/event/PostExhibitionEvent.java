/*
 * Event that names an exhibition category by an integer type fixed at construction. The TYPE_
 * constants cover the values 1 to 6, but the constructor accepts any int without checking it
 * against them.
 */
package com.cylafen.tattoo.event;

public class PostExhibitionEvent extends BaseEvent {
    // type 1=传统 2=欧美 3=小象
	
	public static final int TYPE_CHUANTONG=1;
	public static final int TYPE_OUMEI=2;
	public static final int TYPE_XIAOXIANG=3;
	public static final int TYPE_SCHOOL=4;
	public static final int TYPE_CHOUXIANG=5;
	public static final int TYPE_XIAOQINGXIN=6;
	
	
    public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private int type;  // 1=传统 2=欧美 3=小象

    public PostExhibitionEvent(int type) {
        super("PostExhibitionEvent");
        setType(type);
    }
}

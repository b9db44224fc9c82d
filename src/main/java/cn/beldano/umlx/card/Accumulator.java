/*
 * Adds each int passed to add into a running total; overflow wraps silently.
 */
package cn.beldano.umlx.card;

public class Accumulator {

	private int total = 0;
	
	public int getTotal(){
		return total;
	}
	
	public void add(int... values) {
		for (int value : values)
			total += value;
	}

}

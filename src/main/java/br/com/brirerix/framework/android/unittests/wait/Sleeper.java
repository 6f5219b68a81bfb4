/*
 * Blocks the current thread for 500 ms, 300 ms or a given number of milliseconds, and returns
 * early when interrupted.
 */
package br.com.brirerix.framework.android.unittests.wait;

public class Sleeper {
    
	private final int PAUSE = 500;
	private final int MINIPAUSE = 300;
	
    public void sleep() {
    	sleep(PAUSE);
    }
    
    public void sleepMini() {
    	sleep(MINIPAUSE);
    }
    
    public void sleep(int time) {
    	
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            //Ignores the exception and finishes the method.
        }
    }
}

/*
 * Application subclass whose static getInstance always returns null.
 */
package app.ui;

import android.app.Application;

public class App extends Application {

	public static synchronized App getInstance() {
		return null;
	}

}

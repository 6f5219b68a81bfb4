/*
 * Holds the permission name strings used by the Samsung service, laid out like Android's
 * Manifest.permission class.
 */
package br.com.brirerix.cloud4mobile.android.samsung;

public final class Manifest {
	public static final class permission {
		/**
		 * Required to start SamsungService.
		 */
		public static final String C4M_SAMSUNG_SERVICE = "br.com.brirerix.c4m.android.library.permission.C4M_SAMSUNG_SERVICE";
		public static final String C4M_SAMSUNG_SERVICE_RECEIVE_STATUS = "br.com.brirerix.c4m.android.library.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS";
	}
}

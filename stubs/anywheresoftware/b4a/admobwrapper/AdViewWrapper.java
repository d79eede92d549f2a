/* Plain stand-in for the ad service: no ad network is reached. An interstitial loads at once (ReceiveAd),
 * and Show closes it again (AdClosed). */
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
	public static class MobileAdsWrapper {
		/** Raises MobileAds_Ready; the returned object is its sender. */
		public Object Initialize(BA ba) {
			ba.raiseEventFromUI(this, "mobileads_ready");
			return this;
		}
	}

	public static class InterstitialAdWrapper {
		private BA ba;
		private String eventName;
		private boolean ready;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void LoadAd(BA ba) {
			BA.handler.post(new Runnable() {
				public void run() {
					ready = true;
					InterstitialAdWrapper.this.ba.raiseEvent(InterstitialAdWrapper.this, eventName + "_receivead");
				}
			});
		}

		public boolean getReady() {
			return ready;
		}

		/**
		 * Nothing is shown here and AdClosed follows at once, whereas the AdMob library shows the
		 * ad and raises AdClosed only when the user closes it.
		 */
		public void Show(BA ba) {
			ready = false;
			this.ba.raiseEventFromUI(this, eventName + "_adclosed");
		}
	}
}

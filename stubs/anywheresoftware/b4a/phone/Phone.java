/* Stand-in for the runtime's Phone library: the browser intent and the content chooser the app sets up. */
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;

public class Phone {
	public static class ContentChooser {
		/**
		 * The event name is ignored in this stub, so nothing is kept for a result event, unlike
		 * the library's chooser, which keeps it for its Result event.
		 */
		public void Initialize(String eventName) {
		}
	}

	public static class PhoneIntents {
		public Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}
}

package com.jalvotia.entertainment.kids_tools;

import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part under Robolectric: media info for every sound the app opens. */
public final class TestHost {

	private TestHost() {
	}

	public static void prepareMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}
}

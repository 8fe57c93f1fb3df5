package com.renmetix.freemusicdownloader.listener;

/** Marks a now-playing list host (PlayerActivity); nothing calls it. */
public interface OnItemNowPlayingOnlineClick {
}

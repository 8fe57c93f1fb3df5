package com.renmetix.freemusicdownloader.bus;

/** EventBus event: a song file was deleted; lists built from the media store reload. */
public class NotifyDeleteMusic {
}

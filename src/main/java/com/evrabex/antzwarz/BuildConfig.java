package com.evrabex.antzwarz;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}

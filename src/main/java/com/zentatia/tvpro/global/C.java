package com.zentatia.tvpro.global;

import com.zentatia.tvpro.data.ChannelCategory;

import java.util.HashMap;

/**
 * The app's shared constants.
 */
public class C {

    /**
     * Channel category by its name, as the broadcast lists name it.
     */
    public static final HashMap<String, ChannelCategory> CHANNEL_INDEX_MAP = new HashMap<>();
}

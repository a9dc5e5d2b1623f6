package com.ixvera.backduofen.design.bean;

import java.io.Serializable;

/**
 * A piece of music on the phone, as LocalMusicUtils reads it from the media store: its title, its
 * file, its length in milliseconds and its size in bytes.
 */
public class Song implements Serializable {
    private final String name;
    private final String path;
    private final long duration;
    private final long size;

    public Song(String name, String path, long duration, long size) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}

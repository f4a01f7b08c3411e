/*
 * Plain mutable holder of one entry's id, name, score, deaths, ping and rank, plus a texture
 * region named line; the constructor only copies its arguments.
 */
package com.jalnoza.doodlehopper.objects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ProfilePanel {

    public int id;

    public TextureAtlas.AtlasRegion line;

    public String name;
    public int score;
    public int deaths;
    public int ping;
    public int rank;

    public ProfilePanel(int id, String name, int score, int deaths, int ping, int rank, TextureAtlas.AtlasRegion line) {
        this.name = name;
        this.id = id;
        this.score = score;
        this.deaths = deaths;
        this.ping = ping;
        this.rank = rank;
        this.line = line;
    }
}

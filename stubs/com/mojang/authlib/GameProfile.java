// Stand-in for the game: authlib's player profile.
package com.mojang.authlib;

public record GameProfile(String name) {
}

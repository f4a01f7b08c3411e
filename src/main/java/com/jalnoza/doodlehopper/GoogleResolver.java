/*
 * Adapts PluginOnline to the game's IGoogleResolver interface in two directions. Calls from the
 * game are forwarded one-to-one to a PluginOnline built around the given Activity. Events raised
 * by the plugin are relayed back to whichever IGoogleManager was registered through
 * setGoogleManager. Each relay is reposted with Gdx.app.postRunnable, so the manager runs on the
 * libGDX render thread rather than on the thread that delivered the event. Events that arrive
 * while no manager is set are dropped, not queued, and the Activity must feed onStart, onStop and
 * onActivityResult through here for the plugin to see them.
 */
package com.jalnoza.doodlehopper;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.jalnoza.doodlehopper.interfaces.IGoogleManager;
import com.jalnoza.doodlehopper.interfaces.IGoogleResolver;
import com.jalnoza.pl_online.IPluginOnline;
import com.jalnoza.pl_online.PluginOnline;

public class GoogleResolver implements IGoogleResolver {
    private PluginOnline mPluginOnline;
    /**
     * Set only through setGoogleManager and read by every relay below, once when the plugin event
     * arrives and again when the posted runnable executes.
     */
    private IGoogleManager pIGoogleManager;

    public GoogleResolver(final Activity activity) {
        // The anonymous IPluginOnline built here is the only path from the plugin back to the
        // game, and every handler follows the same pattern: check for a manager, capture the
        // arguments as finals, then post.
        mPluginOnline = new PluginOnline(activity, 1, 1, new IPluginOnline() {
            @Override
            public void signed() {
                if(pIGoogleManager!=null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIGoogleManager.signed();
                    }
                });
                }
            }

            @Override
            public void connect(final int count) {
                if(pIGoogleManager!=null) {
                    Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIGoogleManager.connect(count);
                    }
                });
                }
            }

            @Override
            public void variant(final int variant) {
                if(pIGoogleManager!=null) {
                    Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIGoogleManager.variant(variant);
                    }
                });
                }
            }

            // The array reference is captured as is, with no copy, so the manager sees whatever
            // the buffer holds at the time the runnable executes.
            @Override
            public void message(final byte[] buf) {
                if(pIGoogleManager!=null) {
                    Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIGoogleManager.message(buf);
                    }
                });
                }
            }

            @Override
            public void invitation(final String invitationId) {
                if(pIGoogleManager!=null) {
                    Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIGoogleManager.invitation(invitationId);
                    }
                });
                }
            }

            @Override
            public void peerLeft(final int peer) {
                if(pIGoogleManager!=null) {
                    Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIGoogleManager.peerLeft(peer);
                    }
                });
                }
            }

            @Override
            public void leftRoom() {
                if(pIGoogleManager!=null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.leftRoom();
                        }
                    });
                }
            }

            @Override
            public void score(final long score) {
                if(pIGoogleManager!=null) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.score(score);
                        }
                    });
                }
            }
        });
    }

    /**
     * A new manager, or null, takes effect for the next plugin event; passing null silences all
     * relays.
     */
    @Override
    public void setGoogleManager(IGoogleManager pIGoogleManager) {this.pIGoogleManager = pIGoogleManager;}

    @Override
    public void onStart() {
        mPluginOnline.onStart();
    }

    @Override
    public void onStop() {
        mPluginOnline.onStop();
    }

    /**
     * Casts the varargs by position as Integer, Integer, Intent; fewer than three arguments throws
     * ArrayIndexOutOfBoundsException, other types throw ClassCastException, and a null in either
     * of the first two slots throws NullPointerException on unboxing.
     */
    @Override
    public void onActivityResult(Object... arguments) {mPluginOnline.onPluginActivityResult((Integer) arguments[0], (Integer) arguments[1], (Intent)arguments[2]);}

    @Override
    public void signIn() {
        mPluginOnline.signIn();
    }

    @Override
    public void signOut() {mPluginOnline.signOut();}

    @Override
    public boolean isSignedIn() {
        return mPluginOnline.isSignedIn();
    }

    @Override
    public void quickGame(long variant) {
        mPluginOnline.quickGame(variant);
    }

    @Override
    public void quickGame(int minPlayers, int maxPlayers, long variant) {
        // Same as quickGame(long) but with the player range passed on unchanged.
        mPluginOnline.quickGame(minPlayers, maxPlayers, variant);
    }

    @Override
    public void invitePlayers() {
        mPluginOnline.invitePlayers();
    }

    /**
     * Maps onto the plugin's seeInvitations.
     */
    @Override
    public void showInvitations() {mPluginOnline.seeInvitations();}

    @Override
    public void acceptInvitation() {
        mPluginOnline.acceptInvitation();
    }

    @Override
    public void getInvitation() {}

    @Override
    public void setMode(int mode) {
        mPluginOnline.setMode(mode);
    }

    @Override
    public void leaveGame() {
        mPluginOnline.leaveGame();
    }

    @Override
    public void unlockAchievement(String id) {
        mPluginOnline.unlockAchievement(id);
    }

    @Override
    public void showAchievements() {
        mPluginOnline.showAchievements();
    }

    @Override
    public void submitScore(String id, long score) {
        mPluginOnline.submitScore(id, score);
    }

    @Override
    public void showLeaderboards() {
        mPluginOnline.showLeaderboards();
    }

    @Override
    public void getScore(String id) {mPluginOnline.getScore(id);}

    @Override
    public void incScore(String id) {mPluginOnline.incScore(id);}

    /**
     * Answered synchronously from the plugin, unlike the event callbacks above, which come back
     * later on the render thread.
     */
    @Override
    public int getCountPlayers() {return mPluginOnline.getCountPlayers();}

    @Override
    public void sendReliableMessage(String message) {
        mPluginOnline.sendReliableMessage(message);
    }

    @Override
    public void sendUnreliableMessage(String message) {
        mPluginOnline.sendUnreliableMessage(message);
    }

    @Override
    public void sendUnreliableMessage(String message, int player){
        // The extra int is handed to the plugin as is to address a single player.
        mPluginOnline.sendUnreliableMessage(message, player);
    }

}

/*
 * Describes a saved game by its mode and a version number, and is serializable. getSavedName maps
 * the mode to the saved-game name.
 */
package com.evrabex.antzwarz.player;

import java.io.Serializable;

public class SavedGame implements Serializable
{
    private static final String CAMPAIGN_SAVED_GAME_NAME = "SavedCampaignGame";
    private static final String SKIRMISH_SAVED_GAME_NAME = "SavedSkirmishGame";
    
    /**
     * NO_SAVED_GAME is a marker value separate from the two mode codes 1 and 2.
     */
    public static final int NO_SAVED_GAME = -1631;
    public static final int SKIRMISH_SAVED_GAME = 2;
    public static final int CAMPAIGN_SAVED_GAME = 1;
    
    private static final long serialVersionUID = 1L;

    public int version;
    public int which;
    
    public SavedGame(int which_, int version_)
    {
        // determines save files based on game mode
        this.which = which_;
        
        this.version = version_;        
    }
    
    public String getSavedName()
    {
        // Only CAMPAIGN_SAVED_GAME picks the campaign name; any other which, including
        // NO_SAVED_GAME, gives the skirmish name.
        return (this.which == SavedGame.CAMPAIGN_SAVED_GAME) ? CAMPAIGN_SAVED_GAME_NAME : SKIRMISH_SAVED_GAME_NAME;
    }
}

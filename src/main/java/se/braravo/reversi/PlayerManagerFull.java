/*
 * Player manager that registers twelve AI opponent profiles and builds AI players for them. Each
 * profile takes its name and expertise from string resources and its portrait from a resource
 * named by its two-digit id; profiles 1 to 3 are added with false and the rest with true. Stored
 * statistics are loaded only after all profiles exist. When a player is requested, the profile
 * matching its info is looked up and the info's type number selects one of twelve AI classes, with
 * a default class for any other type.
 */
package se.braravo.reversi;

import android.content.Context;

import se.braravo.android.gfx.BitmapLoader;
import se.braravo.reversi.players.Player;
import se.braravo.reversi.players.PlayerAI01;
import se.braravo.reversi.players.PlayerAI02;
import se.braravo.reversi.players.PlayerAI03;
import se.braravo.reversi.players.PlayerAI04;
import se.braravo.reversi.players.PlayerAI05;
import se.braravo.reversi.players.PlayerAI06;
import se.braravo.reversi.players.PlayerAI07;
import se.braravo.reversi.players.PlayerAI08;
import se.braravo.reversi.players.PlayerAI09;
import se.braravo.reversi.players.PlayerAI10;
import se.braravo.reversi.players.PlayerAI11;
import se.braravo.reversi.players.PlayerAI12;
import se.braravo.reversi.players.PlayerDefault;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.PlayerManager;
import se.braravo.reversi.players.PlayerProfile;

public class PlayerManagerFull extends PlayerManager
{
    public PlayerManagerFull(Context context)
    {
        super(context);

        // Must come before loadProfileStats so that the stats loaded next find all twelve profiles
        // registered.
        addProfiles(context);

        loadProfileStats();
    }

    private void addProfiles(Context context)
    {
        // TODO: Add profiles based on PlayerInfo objects loaded from file?
        // Use first 3 to start with, the rest needs to be unlocked
        PlayerProfile profile1 = new PlayerProfile(1, context.getString(R.string.playerinfo_ai_name_01), BitmapLoader.loadFromResource(context, "portrait_01"));
        // Integer.parseInt throws NumberFormatException if the expertise string is not a plain
        // integer, which aborts the constructor.
        profile1.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_01)));
        // The flag passed is false only for ids 1 to 3 and true for ids 4 to 12.
        addProfile(profile1, false);
        PlayerProfile profile2 = new PlayerProfile(2, context.getString(R.string.playerinfo_ai_name_02), BitmapLoader.loadFromResource(context, "portrait_02"));
        profile2.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_02)));
        addProfile(profile2, false);
        PlayerProfile profile3 = new PlayerProfile(3, context.getString(R.string.playerinfo_ai_name_03), BitmapLoader.loadFromResource(context, "portrait_03"));
        profile3.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_03)));
        addProfile(profile3, false);
        // From here on each profile is added with true; ids and portrait names keep the same
        // two-digit pattern, e.g. id 4 uses portrait_04.
        PlayerProfile profile4 = new PlayerProfile(4, context.getString(R.string.playerinfo_ai_name_04), BitmapLoader.loadFromResource(context, "portrait_04"));
        profile4.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_04)));
        addProfile(profile4, true);
        PlayerProfile profile5 = new PlayerProfile(5, context.getString(R.string.playerinfo_ai_name_05), BitmapLoader.loadFromResource(context, "portrait_05"));
        profile5.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_05)));
        addProfile(profile5, true);
        PlayerProfile profile6 = new PlayerProfile(6, context.getString(R.string.playerinfo_ai_name_06), BitmapLoader.loadFromResource(context, "portrait_06"));
        profile6.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_06)));
        addProfile(profile6, true);
        PlayerProfile profile7 = new PlayerProfile(7, context.getString(R.string.playerinfo_ai_name_07), BitmapLoader.loadFromResource(context, "portrait_07"));
        profile7.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_07)));
        addProfile(profile7, true);
        PlayerProfile profile8 = new PlayerProfile(8, context.getString(R.string.playerinfo_ai_name_08), BitmapLoader.loadFromResource(context, "portrait_08"));
        profile8.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_08)));
        addProfile(profile8, true);
        PlayerProfile profile9 = new PlayerProfile(9, context.getString(R.string.playerinfo_ai_name_09), BitmapLoader.loadFromResource(context, "portrait_09"));
        profile9.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_09)));
        addProfile(profile9, true);
        PlayerProfile profile10 = new PlayerProfile(10, context.getString(R.string.playerinfo_ai_name_10), BitmapLoader.loadFromResource(context, "portrait_10"));
        profile10.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_10)));
        addProfile(profile10, true);
        PlayerProfile profile11 = new PlayerProfile(11, context.getString(R.string.playerinfo_ai_name_11), BitmapLoader.loadFromResource(context, "portrait_11"));
        profile11.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_11)));
        addProfile(profile11, true);
        PlayerProfile profile12 = new PlayerProfile(12, context.getString(R.string.playerinfo_ai_name_12), BitmapLoader.loadFromResource(context, "portrait_12"));
        profile12.setExpertise(Integer.parseInt(context.getString(R.string.playerinfo_ai_expertise_12)));
        addProfile(profile12, true);
    }

    //
    // Builder method for AI Players
    //

    @Override
    protected Player generateAIPlayer(PlayerInfo info)
    {
        // The profile comes from the info through the superclass lookup; when none matches, no
        // player is built and null is returned instead of a player without a profile.
        PlayerProfile playerProfile = getProfile(info);
        if (playerProfile != null)
        {
            return createAIPlayer(info, playerProfile);
        }
        return null;
    }

    /**
     * The AI player class for a type, with the given profile (null when no profile is needed).
     */
    public static Player createAIPlayer(PlayerInfo info, PlayerProfile playerProfile)
    {
        // The type alone picks the class: type 7 gives PlayerAI07, while 0, 13 or any negative
        // type gives PlayerDefault; the profile is passed through unchanged and may be null.
        switch (info.getType())
        {
            case 1:
                return new PlayerAI01(info, playerProfile);
            case 2:
                return new PlayerAI02(info, playerProfile);
            case 3:
                return new PlayerAI03(info, playerProfile);
            case 4:
                return new PlayerAI04(info, playerProfile);
            case 5:
                return new PlayerAI05(info, playerProfile);
            case 6:
                return new PlayerAI06(info, playerProfile);
            case 7:
                return new PlayerAI07(info, playerProfile);
            case 8:
                return new PlayerAI08(info, playerProfile);
            case 9:
                return new PlayerAI09(info, playerProfile);
            case 10:
                return new PlayerAI10(info, playerProfile);
            case 11:
                return new PlayerAI11(info, playerProfile);
            case 12:
                return new PlayerAI12(info, playerProfile);
            default:
                return new PlayerDefault(info, playerProfile);
        }
    }
}

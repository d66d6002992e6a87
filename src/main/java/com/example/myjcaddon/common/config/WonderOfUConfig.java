/*
 * Holds the tuning values for an AI-driven stand fighter as one lazily created instance, read from
 * and written to a pretty-printed JSON file. load() builds the instance from the file or from
 * defaults. applyDifficultyModifiers() then snapshots the read values into base and clamps six
 * combat fields according to difficulty. save() puts those six fields back to their read values
 * before writing, so the file keeps the unclamped numbers, and reapplies the clamps afterwards.
 * setDifficulty() and reload() are thin wrappers over this cycle.
 */
package com.example.myjcaddon.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class WonderOfUConfig {
    /**
     * Gson skips static and transient fields, so only the public tuning fields reach the file and
     * base stays out of it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_PATH = "config/wonderofu_ai.json";

    /**
     * Matched case-insensitively against upper and lower; any other text is rewritten to middle
     * when the modifiers are applied.
     */
    public String difficulty = "middle";

    public int baseAILevel = 20;
    public int lightCd = 5;
    public int heavyCd = 200;
    public int barrageCd = 240;
    public int special1Cd = 200;
    public int special2Cd = 200;
    public int special3Cd = 160;
    public int ultimateCd = 2400;
    public int utilityCd = 100;

    public int searchRange = 64;
    public double attackRange = 3.0;
    public double moveSpeed = 0.35;
    public int attackCooldown = 15;
    public int maxChaseRange = 128;

    public double comboChance = 0.6;
    public double heavyChance = 0.25;
    public double barrageChance = 0.15;
    public double special3Chance = 0.1;
    public double retreatHealthPercent = 0.2;

    public int d4cLightCd = 5;
    public int d4cHeavyCd = 400;
    public int d4cBarrageCd = 240;
    public int d4cSpecial1Cd = 160;
    public int d4cSpecial2Cd = 200;
    public int d4cSpecial3Cd = 200;
    public int d4cUltimateCd = 1800;
    public int d4cUtilityCd = 100;

    public boolean universeVoidEnabled = false;
    public double universeVoidRadius = 6.0;
    public int universeVoidDuration = 200;
    public int universeVoidCastTicks = 200;
    public int universeVoidCooldown = 3600;

    public int brainMeltDuration = 300;
    public int meltdownDuration = 600;
    public boolean voidFreezeMovement = true;

    private static WonderOfUConfig instance;
    // the values as read, before the difficulty's modifiers: each difficulty starts from them, and save() writes them
    private transient WonderOfUConfig base;

    /**
     * Loads on first use; later calls return the same instance until load() or reload() replaces
     * it.
     */
    public static WonderOfUConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    public static void load() {
        File configFile = new File(CONFIG_PATH);
        // An empty file makes Gson return null, and any read or parse error is caught. Both cases
        // fall back to defaults without rewriting the file; only a missing file triggers save().
        if (configFile.exists()) {
            try (var reader = new FileReader(configFile)) {
                instance = GSON.fromJson(reader, WonderOfUConfig.class);
                if (instance == null) {
                    instance = new WonderOfUConfig();
                }
            } catch (Exception e) {
                instance = new WonderOfUConfig();
            }
        } else {
            instance = new WonderOfUConfig();
            save();
        }
        // Runs on every path, including right after the save() above, which already applied it;
        // the second call is harmless because it restores base first.
        instance.applyDifficultyModifiers();
    }

    public static void save() {
        if (instance == null) return;
        File configDir = new File("config");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        try (var writer = new FileWriter(CONFIG_PATH)) {
            // Undoes the difficulty clamps so the file keeps the values as read; while base is
            // still null, as on the first save of fresh defaults, nothing changes.
            instance.restoreBase();
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            // ignore
        }
        // Sits outside the try, so the clamps come back even when writing fails.
        instance.applyDifficultyModifiers();
    }

    /**
     * Only the six fields that difficulty changes are restored; difficulty itself and every other
     * field keep their current values.
     */
    private void restoreBase() {
        if (base == null) return;
        attackCooldown = base.attackCooldown;
        comboChance = base.comboChance;
        heavyChance = base.heavyChance;
        barrageChance = base.barrageChance;
        special3Chance = base.special3Chance;
        moveSpeed = base.moveSpeed;
    }

    private void applyDifficultyModifiers() {
        // The JSON round trip gives an independent copy of every serialised field, taken once per
        // instance. Later calls reuse it, so the snapshot holds the values seen at the first
        // apply.
        if (base == null) base = GSON.fromJson(GSON.toJson(this), WonderOfUConfig.class);
        // Starting from base makes repeated calls give the same result, and lets a switch from
        // upper to lower undo the previous tier.
        restoreBase();
        switch (difficulty.toLowerCase()) {
            // Clamps only toward harder values: attackCooldown 15 becomes min(15, 8) = 8 and
            // comboChance 0.6 becomes max(0.6, 0.9) = 0.9. A file value already past a limit is
            // kept.
            case "upper":
                attackCooldown = Math.min(attackCooldown, 8);
                comboChance = Math.max(comboChance, 0.9);
                heavyChance = Math.max(heavyChance, 0.4);
                barrageChance = Math.max(barrageChance, 0.3);
                special3Chance = Math.max(special3Chance, 0.25);
                moveSpeed = Math.max(moveSpeed, 0.5);
                break;
            // Mirror of upper: attackCooldown 15 becomes max(15, 25) = 25 and moveSpeed 0.35
            // becomes min(0.35, 0.25) = 0.25.
            case "lower":
                attackCooldown = Math.max(attackCooldown, 25);
                comboChance = Math.min(comboChance, 0.35);
                heavyChance = Math.min(heavyChance, 0.15);
                barrageChance = Math.min(barrageChance, 0.05);
                special3Chance = Math.min(special3Chance, 0.05);
                moveSpeed = Math.min(moveSpeed, 0.25);
                break;
            case "middle":
            default:
                difficulty = "middle";
                break;
        }
    }

    /**
     * Discards the current instance together with its base and rereads the file from scratch.
     */
    public static void reload() {
        load();
    }

    /**
     * The text is stored as given, so "UPPER" is applied as upper yet saved in capitals. save()
     * then restores base, writes the file and applies the clamps again.
     */
    public static void setDifficulty(String diff) {
        get().difficulty = diff;
        get().applyDifficultyModifiers();
        save();
    }
}

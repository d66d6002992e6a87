/*
 * Supplies the flag entity's animations through AzureLib by registering one controller under the
 * addon's shared controller name. Every flag resolves its keyframes from the single qizhi
 * animation file built with the addon's id helper.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.WonderOfUAddon;
import com.example.myjcaddon.common.stand.d4c.FlagEntity;

import mod.azure.azurelib.animation.controller.AzAnimationController;
import mod.azure.azurelib.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.animation.impl.AzEntityAnimator;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Animator of the D4C flag: one {@code base_controller}, which plays the {@code qizhi}
 * animation the flag entity sends.
 */
public class FlagEntityAnimator extends AzEntityAnimator<FlagEntity> {

    private static final ResourceLocation ANIMATIONS = WonderOfUAddon.id("animations/qizhi.animation.json");

    @Override
    public void registerControllers(AzAnimationControllerContainer<FlagEntity> container) {
        container.add(AzAnimationController.builder(this, WonderOfUAddon.BASE_CONTROLLER).build());
    }

    @Override
    public @NotNull ResourceLocation getAnimationLocation(FlagEntity flag) {
        // The flag argument is not read, so every flag instance shares this one file.
        return ANIMATIONS;
    }
}

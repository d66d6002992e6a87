/*
 * A mob whose disguise, a player profile's id and name, lives in two synced data entries so that
 * every holder of the entity reads the same values. setDisguiseProfile() writes both entries, and
 * getDisguiseProfile() rebuilds a GameProfile from them.
 */
package com.example.myjcaddon.common.entity.mimic;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class MimicEntity extends Mob {
    /**
     * The keys are static, so they are created once per class; the Optional form lets "no
     * disguise" be stored as empty.
     */
    private static final EntityDataAccessor<Optional<UUID>> DISGUISED_ID =
            SynchedEntityData.m_135353_(MimicEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> DISGUISED_NAME =
            SynchedEntityData.m_135353_(MimicEntity.class, EntityDataSerializers.f_135030_);

    public MimicEntity(EntityType<? extends MimicEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These starting values mean no disguise: an empty id and an empty name.
        this.f_19804_.m_135372_(DISGUISED_ID, Optional.empty());
        this.f_19804_.m_135372_(DISGUISED_NAME, "");
    }

    public void setDisguiseProfile(GameProfile profile) {
        UUID id = profile.getId();
        // A null id or null name is stored as empty, so getDisguiseName() returns an empty string
        // rather than null.
        this.f_19804_.m_135381_(DISGUISED_ID, id != null ? Optional.of(id) : Optional.empty());
        this.f_19804_.m_135381_(DISGUISED_NAME, profile.getName() == null ? "" : profile.getName());
    }

    public GameProfile getDisguiseProfile() {
        Optional<UUID> id = this.f_19804_.m_135370_(DISGUISED_ID);
        // Without an id there is no disguise, so null is returned even if a name was stored.
        if (id.isEmpty()) {
            return null;
        }
        return new GameProfile(id.get(), this.getDisguiseName());
    }

    public String getDisguiseName() {
        return this.f_19804_.m_135370_(DISGUISED_NAME);
    }
}

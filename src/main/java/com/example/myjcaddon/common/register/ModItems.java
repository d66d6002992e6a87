/*
 * Declares the addon's items and two creative-menu tabs through two Architectury deferred
 * registers bound to the "myjcaddon" namespace. Each item field holds a supplier whose lambda
 * builds the item only when the register is processed. The tab lambdas later read those same
 * suppliers with get(), so items must already be registered before a tab's icon or contents are
 * built. Every item except the block item uses one shared property chain at EPIC rarity. The block
 * item depends on a block supplied by ModBlocks.
 */
package com.example.myjcaddon.common.register;

import com.example.myjcaddon.common.relic.HaochenHandItem;
import com.example.myjcaddon.common.relic.LuckCalamityManualItem;
import com.example.myjcaddon.common.saint.LoveTrainDiscItem;
import com.example.myjcaddon.common.saint.SacredRemainItem;
import com.example.myjcaddon.common.saint.SacredRemainType;
import com.example.myjcaddon.common.stand.frosttraveler.FrostTravelerSprayItem;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class ModItems {
    /**
     * Entries are only queued here; under Architectury's DeferredRegister they reach the game
     * registry once register() is called on this object, and a RegistrySupplier's get() fails if
     * used before that.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("myjcaddon", Registries.f_256913_);
    /**
     * Tabs live in their own registry, so they need a second register with the same namespace
     * rather than sharing the item register.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create("myjcaddon", Registries.f_279569_);

    /**
     * A plain Item with no behaviour of its own, only the shared property chain. It is also the
     * relic tab's icon, so removing or renaming it changes that tab as well.
     */
    public static final RegistrySupplier<Item> RAIN_SISTER_FEET =
            ITEMS.register("rain_sister_feet", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> LIANGZI_STOMACH =
            ITEMS.register("liangzi_stomach", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> NAILONG_CORPSE =
            ITEMS.register("nailong_corpse", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> TAFFI_VOCAL_CORDS =
            ITEMS.register("taffi_vocal_cords", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> ZHANG_XUEFENG_HEART =
            ITEMS.register("zhang_xuefeng_heart", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> MA_GUOCHENG_BRAIN =
            ITEMS.register("ma_guocheng_brain", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> KOBE_RIGHT_ARM =
            ITEMS.register("kobe_right_arm", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    /**
     * Unlike the neighbouring relics, this entry is built from its own Item subclass, so its
     * behaviour lives in that class; the property chain is unchanged.
     */
    public static final RegistrySupplier<Item> HAOCHEN_HAND =
            ITEMS.register("haochen_hand", () -> new HaochenHandItem(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> SIX_SEVEN_EARS =
            ITEMS.register("six_seven_ears", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> SUN_XIAOCHUAN_SPINE =
            ITEMS.register("sun_xiaochuan_spine", () -> new Item(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    /**
     * The nine saint entries share one class and differ only by the SacredRemainType passed in,
     * one constant per entry from LEFT_ARM to SPINE. The registry name and the constant are paired
     * by hand, and nothing checks that, for example, saint_left_arm receives LEFT_ARM.
     */
    public static final RegistrySupplier<Item> SAINT_LEFT_ARM =
            ITEMS.register("saint_left_arm", () -> new SacredRemainItem(SacredRemainType.LEFT_ARM,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_RIGHT_ARM =
            ITEMS.register("saint_right_arm", () -> new SacredRemainItem(SacredRemainType.RIGHT_ARM,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_LEFT_LEG =
            ITEMS.register("saint_left_leg", () -> new SacredRemainItem(SacredRemainType.LEFT_LEG,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_RIGHT_LEG =
            ITEMS.register("saint_right_leg", () -> new SacredRemainItem(SacredRemainType.RIGHT_LEG,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_TORSO =
            ITEMS.register("saint_torso", () -> new SacredRemainItem(SacredRemainType.TORSO,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_HEAD =
            ITEMS.register("saint_head", () -> new SacredRemainItem(SacredRemainType.HEAD,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_EYES =
            ITEMS.register("saint_eyes", () -> new SacredRemainItem(SacredRemainType.EYES,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_HEART =
            ITEMS.register("saint_heart", () -> new SacredRemainItem(SacredRemainType.HEART,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));
    public static final RegistrySupplier<Item> SAINT_SPINE =
            ITEMS.register("saint_spine", () -> new SacredRemainItem(SacredRemainType.SPINE,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    /**
     * The disc, the spray and the manual below each use their own Item subclass with the same
     * shared properties.
     */
    public static final RegistrySupplier<Item> LOVE_TRAIN_DISC =
            ITEMS.register("love_train_disc", () -> new LoveTrainDiscItem(
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    public static final RegistrySupplier<Item> FROST_TRAVELER_SPRAY =
            ITEMS.register("frost_traveler_spray", () -> new FrostTravelerSprayItem(
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1)));

    /**
     * Same property chain as the other items, only split across lines.
     */
    public static final RegistrySupplier<Item> LUCK_CALAMITY_MANUAL =
            ITEMS.register("luck_calamity_manual", () -> new LuckCalamityManualItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)
                            .m_41486_()
                            .m_41487_(1)));
    /**
     * The block's get() runs inside the lambda rather than at class load, so the block only has to
     * be registered when this item is constructed; an eager call would fail if the block register
     * had not run yet. Only the rarity is set here, without the two further property calls the
     * other items receive.
     */
    public static final RegistrySupplier<Item> UNLIMITED_VOID_WALL =
            ITEMS.register("unlimited_void_wall", () -> new BlockItem(
                    ModBlocks.UNLIMITED_VOID_WALL.get(),
                    new Item.Properties().m_41497_(Rarity.EPIC)
            ));


    /**
     * Placed in the BOTTOM row at index 0 and titled by a translation key. Its icon supplier runs
     * only when the tab needs an icon, by which time the items exist.
     */
    public static final RegistrySupplier<CreativeModeTab> RELIC_TAB =
            CREATIVE_TABS.register("joke_relics",
                    () -> CreativeModeTab.m_257815_(CreativeModeTab.Row.BOTTOM, 0)
                            .m_257941_(Component.m_237115_("itemGroup.myjcaddon.joke_relics"))
                            .m_257737_(() -> new ItemStack(RAIN_SISTER_FEET.get()))
                            .m_257501_((params, output) -> {
                                // The order of these calls is the order the tab shows, not the
                                // field order; two entries appear here in a different order than
                                // their fields. Thirteen entries are listed, including the manual,
                                // the spray and the block item. Any item left out, such as the
                                // saint remains, never appears in this tab.
                                output.m_246326_(RAIN_SISTER_FEET.get());
                                output.m_246326_(LIANGZI_STOMACH.get());
                                output.m_246326_(NAILONG_CORPSE.get());
                                output.m_246326_(TAFFI_VOCAL_CORDS.get());
                                output.m_246326_(ZHANG_XUEFENG_HEART.get());
                                output.m_246326_(MA_GUOCHENG_BRAIN.get());
                                output.m_246326_(SIX_SEVEN_EARS.get());
                                output.m_246326_(KOBE_RIGHT_ARM.get());
                                output.m_246326_(HAOCHEN_HAND.get());
                                output.m_246326_(SUN_XIAOCHUAN_SPINE.get());
                                output.m_246326_(LUCK_CALAMITY_MANUAL.get());
                                output.m_246326_(FROST_TRAVELER_SPRAY.get());
                                output.m_246326_(UNLIMITED_VOID_WALL.get());
                            })
                            .m_257652_()
            );

    /**
     * Sits in the TOP row, also at index 0, so it does not compete with the relic tab for a slot;
     * the head remain serves as its icon.
     */
    public static final RegistrySupplier<CreativeModeTab> SAINT_TAB =
            CREATIVE_TABS.register("saint_remains",
                    () -> CreativeModeTab.m_257815_(CreativeModeTab.Row.TOP, 0)
                            .m_257941_(Component.m_237115_("itemGroup.myjcaddon.saint_remains"))
                            .m_257737_(() -> new ItemStack(SAINT_HEAD.get()))
                            .m_257501_((params, output) -> {
                                // Lists the nine remains in field order and then the disc, ten
                                // entries in all; the disc appears only in this tab.
                                output.m_246326_(SAINT_LEFT_ARM.get());
                                output.m_246326_(SAINT_RIGHT_ARM.get());
                                output.m_246326_(SAINT_LEFT_LEG.get());
                                output.m_246326_(SAINT_RIGHT_LEG.get());
                                output.m_246326_(SAINT_TORSO.get());
                                output.m_246326_(SAINT_HEAD.get());
                                output.m_246326_(SAINT_EYES.get());
                                output.m_246326_(SAINT_HEART.get());
                                output.m_246326_(SAINT_SPINE.get());
                                output.m_246326_(LOVE_TRAIN_DISC.get());
                            })
                            .m_257652_()
            );
}

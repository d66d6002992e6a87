/*
 * Shows a fixed, nine-page manual as a paged in-game screen. All page text is built once into the
 * static pages list when the class loads, each page being a list of styled lines, so every
 * instance shares it and keeps only its own currentPage index. m_7856_ adds paging and close
 * buttons that suit the current page, and their callbacks change currentPage and run m_7856_
 * again. m_88315_ reads pages.get(currentPage) on each call and draws up to 14 centred lines plus
 * a page counter.
 */
package com.example.myjcaddon.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 幸运与灾厄手册界面
 * 文本排版 + 翻页
 */
public class ManualScreen extends Screen {

    /**
     * Zero-based index into pages. It is an instance field, so each new ManualScreen opens on the
     * cover (index 0). It stays within 0..pages.size()-1 because the previous and next buttons
     * only exist when a step in their direction is possible.
     */
    private int currentPage = 0;

    /**
     * Upper bound on lines drawn per page; extra entries are skipped silently. Pages 7 and 8
     * already hold exactly 14 entries, so adding a line there hides the last one.
     */
    private static final int MAX_LINES_PER_PAGE = 14;
    /**
     * Vertical step between lines: line i is drawn at y = 30 + 12 * i, so the 14th line (i = 13)
     * lands at y = 186.
     */
    private static final int LINE_HEIGHT = 12;
    private static final int TEXT_WIDTH = 300;

    /**
     * Shared by all instances and filled only by the static initializer. The order of the
     * pages.add calls fixes each page's index, and the page numbers shown in the section comments
     * match that index.
     */
    private static final List<List<Component>> pages = new ArrayList<>();

    static {
        // Runs once per class load; running buildPages a second time would append a duplicate set
        // of pages after the first nine.
        buildPages();
    }

    public ManualScreen() {
        super(Component.m_237113_("幸运与灾厄手册"));
    }

    /**
     * Each block starts a new list, fills it with one page's lines in display order, and appends
     * it. Entries from m_237119_ take up a line slot like any other entry, so they count toward
     * the 14-line cap and push later lines down by 12 pixels.
     */
    private static void buildPages() {
        // ===== 第0页: 封面 =====
        List<Component> page = new ArrayList<>();
        page.add(Component.m_237119_());
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("幸运与灾厄手册")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("Luck & Calamity Manual")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        page.add(Component.m_237119_());
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("—— Wonder of U Addon ——")
                .m_130940_(ChatFormatting.DARK_AQUA));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("右键翻页 | ESC关闭")
                .m_130940_(ChatFormatting.DARK_GRAY));
        pages.add(page);

        // ===== 第1页: 目录 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("目录")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("1. 灾厄系统").m_130940_(ChatFormatting.YELLOW));
        page.add(Component.m_237113_("2. 奇迹于你 — 技能一览").m_130940_(ChatFormatting.YELLOW));
        page.add(Component.m_237113_("3. D4C — 技能一览").m_130940_(ChatFormatting.YELLOW));
        page.add(Component.m_237113_("4. 恶行易施·爱之列车").m_130940_(ChatFormatting.YELLOW));
        page.add(Component.m_237113_("5. 圣人遗体系统").m_130940_(ChatFormatting.YELLOW));
        page.add(Component.m_237113_("6. 神人遗体系统").m_130940_(ChatFormatting.YELLOW));
        page.add(Component.m_237113_("7. 操作指南").m_130940_(ChatFormatting.YELLOW));
        pages.add(page);

        // ===== 第2页: 灾厄系统 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("【灾厄系统】")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("灾厄是奇迹于你核心机制。")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("命中敌人可叠加灾厄等级(1-5级)。")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("灾厄等级影响：").m_130940_(ChatFormatting.AQUA));
        page.add(Component.m_237113_("· 灾厄追击防反伤害随等级递增")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 灾厄要来了(大招)伤害随等级递增")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("  最高10点穿甲伤害(无视护甲)")
                .m_130940_(ChatFormatting.GRAY));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("技能命中即可+1灾厄等级。")
                .m_130940_(ChatFormatting.GREEN));
        page.add(Component.m_237113_("大招施放后清除所有人灾厄等级。")
                .m_130940_(ChatFormatting.RED));
        pages.add(page);

        // ===== 第3页: 奇迹于你技能 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("【奇迹于你 技能】")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("轻击: 拐杖连击(3段,减速+1灾厄)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("蹲轻击: 虫子追踪(僵直+流血)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("重击: 拐杖横扫(伤害4.5,2.8格范围)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("蹲重击: 拐杖拉人(击倒3秒)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("连打: 拐杖连打(快速连击)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("技能1: 灾厄追击(防反,随灾厄等级)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("蹲技能1: 奇迹自由攻击(自动寻敌)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("技能2: 灾厄召唤·车(8伤+僵直+击退)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("蹲技能2: 灾厄驾驶·车(骑乘撞击)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("技能3: 丢虫(追踪破防)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("大招: 灾厄要来了(穿甲灾厄之雨)")
                .m_130940_(ChatFormatting.RED));
        pages.add(page);

        // ===== 第4页: D4C技能 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("【D4C 技能】")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("轻击: 劈砍(快速起手技)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("蹲轻击: 夹住(对空地回血6点)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("重击: 冲锋(6格不可打断)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("连打: 多连拳击(高眩晕)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("技能1: 澄如明镜(留旗返回)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("技能2: 皆为正义(抓取三枪9伤)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("蹲技能2: 光明正大(三枪各3伤)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("技能3: 湮灭(防反高额伤害)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("技能4: 挥旗为国(瞬移击倒)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("大招: 维度征服(16格8伤+传送)")
                .m_130940_(ChatFormatting.WHITE));
        pages.add(page);

        // ===== 第5页: 恶行易施 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("【爱之列车】")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("集齐6件圣人遗体后D4C进化为")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("恶行易施·爱之列车。")
                .m_130940_(ChatFormatting.AQUA));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("大招: 吾心吾行澄如明镜")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        page.add(Component.m_237113_("  召唤黄金壁垒,持续15秒")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("  敌人无法造成伤害或眩晕")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("  所有伤害取消并转移给附近生物")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("  (杀手皇后败者食尘第三炸弹除外)")
                .m_130940_(ChatFormatting.GRAY));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("爱之列车碟片可封存/解封替身。")
                .m_130940_(ChatFormatting.GREEN));
        pages.add(page);

        // ===== 第6页: 圣人遗体 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("【圣人遗体系统】")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("6件遗体,蹲下右键装备:")
                .m_130940_(ChatFormatting.AQUA));
        page.add(Component.m_237113_("· 左臂: 替身伤害+1.5")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 右臂: 替身伤害x1.25")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 左腿: 移动速度x1.25")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 右腿: 摔落伤害减半")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 躯干: 生命上限+10").m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 心脏: 生命回复II").m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 眼睛: 10格内玩家透视")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 脊椎: 击退抗性2+生命+10")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("集齐全部遗体进化为爱之列车!")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        pages.add(page);

        // ===== 第7页: 神人遗体系统 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("【神人遗体系统】")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("副手装备触发效果:")
                .m_130940_(ChatFormatting.AQUA));
        page.add(Component.m_237113_("· 雨姐的汗脚: 恶心+抗性I")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 梁子的胃袋: 缓慢虚弱+击退+抗性")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("  弹射物减免90%").m_130940_(ChatFormatting.GRAY));
        page.add(Component.m_237113_("· 奶龙尸块: 回复IV+受1.5倍伤害")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 塔菲的声带: 3格内每2秒2伤")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 张雪峰的心脏: 念张师(速x3伤x3)")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("  30秒后心梗死亡").m_130940_(ChatFormatting.RED));
        page.add(Component.m_237113_("· 67双耳: 20格透视+自身失明")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 科比右臂: 伤害x2+自损2血")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 浩辰搬运大手: 右键回复双倍血量")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("· 孙笑川的脊椎: 反伤50%+缓慢II")
                .m_130940_(ChatFormatting.WHITE));
        pages.add(page);

        // ===== 第8页: 操作指南 =====
        page = new ArrayList<>();
        page.add(Component.m_237113_("【操作指南】")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("装备圣人遗体:").m_130940_(ChatFormatting.AQUA));
        page.add(Component.m_237113_("  蹲下 + 右键遗体物品")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("脱离遗体:").m_130940_(ChatFormatting.AQUA));
        page.add(Component.m_237113_("  蹲下 + K键 → 点击选择")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237113_("  或输入 /remain detach")
                .m_130940_(ChatFormatting.GRAY));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("神人遗体: 放入副手即可生效")
                .m_130940_(ChatFormatting.AQUA));
        page.add(Component.m_237113_("  蹲下+K键也可脱离")
                .m_130940_(ChatFormatting.WHITE));
        page.add(Component.m_237119_());
        page.add(Component.m_237113_("获取遗体: 杀死替身怪物掉落")
                .m_130940_(ChatFormatting.GREEN));
        page.add(Component.m_237113_("50%怪物携带遗体,30%携带2件")
                .m_130940_(ChatFormatting.GRAY));
        pages.add(page);
    }

    /**
     * Buttons share one row 28 pixels above f_96544_, laid out around half of f_96543_: previous
     * spans centerX-125..-35, close spans -30..+30, next spans +35..+125, leaving 5-pixel gaps.
     * Only the close button is added unconditionally.
     */
    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int buttonY = this.f_96544_ - 28;

        if (currentPage > 0) {
            // The callback changes the index first and then calls m_169413_ and m_7856_ again, so
            // the set of paging buttons is rebuilt for the new page. For example, stepping from
            // index 1 to 0 leaves no previous button. Without the re-run, the old buttons would
            // remain and could move the index below 0.
            this.m_142416_(Button.m_253074_(
                    Component.m_237113_("<< 上一页"),
                    button -> { currentPage--; this.m_169413_(); this.m_7856_(); }
            ).m_252987_(centerX - 125, buttonY, 90, 18).m_253136_());
        }

        // pages.size() - 1 is 8 here, so the next button is absent only on the last page; with a
        // single page neither paging button would appear.
        if (currentPage < pages.size() - 1) {
            this.m_142416_(Button.m_253074_(
                    Component.m_237113_("下一页 >>"),
                    button -> { currentPage++; this.m_169413_(); this.m_7856_(); }
            ).m_252987_(centerX + 35, buttonY, 90, 18).m_253136_());
        }

        // The close button calls m_7379_ and does not depend on currentPage.
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("关闭"),
                button -> this.m_7379_()
        ).m_252987_(centerX - 30, buttonY, 60, 18).m_253136_());
    }

    /**
     * m_280273_ is called before any text so the lines are drawn over its output. The super call
     * comes after the page text.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        int centerX = this.f_96543_ / 2;
        int startY = 30;

        // The page is looked up on every call, so a change to currentPage from a button shows up
        // on the next draw with no cached state.
        List<Component> page = pages.get(currentPage);
        // Both limits apply: short pages stop at their own size, and long pages stop after 14
        // lines.
        for (int i = 0; i < page.size() && i < MAX_LINES_PER_PAGE; i++) {
            Component line = page.get(i);
            int lineWidth = this.f_96547_.m_92852_(line);
            // Centring uses integer division. For example, with centerX = 213 and a 101-pixel
            // line, x = 213 - 50 = 163.
            int x = centerX - lineWidth / 2;
            // 0xFFFFFF is the base colour passed for every line. The ChatFormatting styles set in
            // buildPages are attached to the components themselves. The final false argument
            // applies to every line.
            graphics.m_280614_(this.f_96547_, line, x, startY + i * LINE_HEIGHT, 0xFFFFFF, false);
        }

        // This is true whenever there are at least two pages, so with the nine built here the
        // counter is always drawn. It would be hidden only if pages held a single page.
        if (currentPage > 0 || currentPage < pages.size() - 1) {
            // The counter is one-based: index 2 shows "3 / 9".
            String pageText = (currentPage + 1) + " / " + pages.size();
            // Drawn 42 pixels above f_96544_, 14 pixels above the button row, at the same centerX
            // used for the lines.
            graphics.m_280137_(this.f_96547_, pageText, centerX, this.f_96544_ - 42, 0xAAAAAA);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returns a constant false whatever page is shown.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}

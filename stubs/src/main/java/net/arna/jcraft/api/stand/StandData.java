// Stand-in for net.arna.jcraft.api.stand.StandData (JCraft): a stand's info and summon data.
package net.arna.jcraft.api.stand;

public record StandData(StandInfo info, SummonData summonData) {
    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private StandInfo info;
        private SummonData summonData;

        public Builder info(StandInfo info) { this.info = info; return this; }

        public Builder summonData(SummonData summonData) { this.summonData = summonData; return this; }

        public StandData build() { return new StandData(info, summonData); }
    }
}

/*
 * Holds one preset row as public fields: the row id, a name and five integers that
 * EqualizerDatabase maps to percent_1 through percent_5.
 */
package app.model;

public class EqualizerModel {
    public int id;
    public String name;
    public int percent1;
    public int percent2;
    public int percent3;
    public int percent4;
    public int percent5;

    public EqualizerModel() {
    }

    /**
     * Leaves id at 0. The database assigns the real id on insert, and it is filled in only when
     * the row is read back by getEqualizers.
     */
    public EqualizerModel(String name,
                          int percent1,
                          int percent2,
                          int percent3,
                          int percent4,
                          int percent5) {
        this.name = name;
        this.percent1 = percent1;
        this.percent2 = percent2;
        this.percent3 = percent3;
        this.percent4 = percent4;
        this.percent5 = percent5;

    }

    @Override
    public String toString() {
        return "EqualizerModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", percent1=" + percent1 +
                ", percent2=" + percent2 +
                ", percent3=" + percent3 +
                ", percent4=" + percent4 +
                ", percent5=" + percent5 +
                '}';
    }
}

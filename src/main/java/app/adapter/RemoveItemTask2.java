package app.adapter;

class RemoveItemTask2 implements Runnable {
    final WordOfDayHistory owner;
    final int position;

    RemoveItemTask2(WordOfDayHistory wordOfDayHistory, int i) {
        this.owner = wordOfDayHistory;
        this.position = i;
    }

    @Override
    public void run() {
        try {
            this.owner.items.remove(this.position - 1);
        } catch (Exception e) {
            return;
        }
        this.owner.totalCount--;
        this.owner.p(this.position);
        WordOfDayHistory wordOfDayHistory = this.owner;
        wordOfDayHistory.m(this.position, wordOfDayHistory.items.size() + 1);
    }
}

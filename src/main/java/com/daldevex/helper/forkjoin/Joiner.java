package com.daldevex.helper.forkjoin;

/**
 * Joins the results of a job. Results come in pairs with their sequence numbers (the order in
 * which they were collated); a result left without a partner comes alone; complete is called
 * last.
 *
 * @param <T> type of the results
 */
public interface Joiner<T> {

    public void joinResults(T t, long sequence);

    public T joinResults(T t1, T t2, long s1, long s2);

    public void complete();
}

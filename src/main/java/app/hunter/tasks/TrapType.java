package app.hunter.tasks;

/**
 * The hunting method, one at a time.
 */
public enum TrapType {
    /**
     * Stored under the config key "method"; names given to valueOf must match these exactly.
     */
    BIRDS,
    SALLIES,
    CHINS,
    FALCONRY,
    PITFALL
}

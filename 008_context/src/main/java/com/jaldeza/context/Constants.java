/*
 * Gathers shared constant values into nested holder classes that cannot be instantiated: config
 * file names and classpath URIs, HTTP header names, stored-field lengths, property keys, trust
 * levels and log message templates. Each template that takes an argument is paired with a regex
 * Pattern built from it at class load, with "(.*)" put in place of %s, so a logged line can be
 * recognised and its argument read back from group 1. Every field is static final, so no state is
 * shared or changed at runtime.
 */
package com.jaldeza.context;

import java.util.regex.Pattern;

public final class Constants {

    /**
     * The private constructor stops anyone creating an instance; each nested class repeats this
     * for the same reason.
     */
    private Constants() { }

    public static final class Property {

        private Property() {
        }

        public static final String META_DATA_SOURCE_VOCAB_KEY = "translation:vocabulary";
    }

    public static final class Default {
        
        private Default() {
        }

        public static final String COMMONS_CONFIG_FILE = "cwd_engine_commons_conf.xml";

        public static final String CUSTOM_CONFIG_FILE = "cwd_engine_conf.xml";

        public static final String SYSTEM_REPOSITORY_INITIALISATION_URI =
                "classpath:com/jaldeza/context/engine/repository/config/initialisation.xml";

        public static final String SYSTEM_BUCKETS_URI =
                "classpath:com/jaldeza/context/engine/repository/config/buckets.xml";

        public static final String SYSTEM_VOCABULARY_URI =
                "classpath:com/jaldeza/context/engine/repository/config/vocabulary.xml";

        /**
         * Given without a scheme so it can be used on its own as a relative name, while
         * CUSTOM_VOCABULARY_URI below builds on it.
         */
        public static final String CUSTOM_VOCABULARY_RELATIVE_URI = "cwd_engine_vocabulary_conf.xml";

        /**
         * Built by concatenation, so it always follows the relative name above, giving
         * "classpath:cwd_engine_vocabulary_conf.xml".
         */
        public static final String CUSTOM_VOCABULARY_URI =
                "classpath:" + CUSTOM_VOCABULARY_RELATIVE_URI;

        public static final String REPOSITORY_DIRECTORY = "../repository";

        public static final int SAMPLING_INTERVAL = 10;

        /**
         * MIN_EXPRESSION_TRUST and MAX_EXPRESSION_TRUST bound a 0 to 100 range, and DISCOVER_TRUST
         * at 85 falls inside it.
         */
        public static final int MIN_EXPRESSION_TRUST = 0;

        public static final int MAX_EXPRESSION_TRUST = 100;

        public static final int DISCOVER_TRUST = 85;

        public static final int DEFAULT_CONNECTION_TIME_OUT = 10000;

        public static final int DEFAULT_READ_TIME_OUT = 60000;

        public static final String DEFAULT_ENCODING = "UTF-8";
    }

    /**
     * Constants for HTTP communication.
     */
    public static final class Http {

        
        private Http() {
        }

        public static final String HEADER_BUILD_ID = "X-Context-Build-Id";

        public static final String HEADER_REPOSITORY_RELEASE_ID =
                "X-Context-Repository-Release";

        /**
         * Deprecated. It differs from HEADER_BUILD_ID in wording and not only in letter case, so a
         * lookup by one name never finds a header sent under the other.
         */
        @Deprecated
        public static final String HEADER_SERVICE_BUILD_ID = "x-context-service-build-id";

    }

    public static final class Naming {

        private Naming() {
        }

        public static final class Vocabulary {

            private Vocabulary() {
            }

            /**
             * A literal dot; passed to String.split it would need quoting, because split takes a
             * regex and an unescaped dot matches any character.
             */
            public static final String PROPERTY_NAME_DELIMITER = ".";
        }

    }

    public static final class Persistence {

        private Persistence() {
        }

        // persistence layer constants
        public static final int BUILD_ID_LENGTH = 8;

        public static final int ID_LENGTH = 32;

        public static final int NAME_LENGTH = 50;

        public static final int VALUE_LENGTH = 125;

        public static final int SHORT_TEXT_LENGTH = 255;

        public static final int LABEL_LENGTH = 512;

        public static final int EXPRESSION_LENGTH = 50;
    }

    public static final class Context {

        private Context() {
        }

        public static final String REPOSITORY_SOURCE_LOCATION = "update.directory";

        public static final String UPDATE_FILTER_LOCATION = "update.filters.directory";

        /**
         * Shares the "repository:" prefix with the META_ keys below, unlike the dotted
         * configuration keys around it.
         */
        public static final String IMPORT_IDS = "repository:importIds";

        /**
         * Provides an import level property that is passed up to exported aspects during import.
         */
        public static final String META_FINAL = "repository:final";

        /**
         * this property will be set on the imported aspect instance after the merge has happened. this is an import
         * level meta data property that is propagated to the exported level when supplied.
         */
        public static final String META_MERGED_INTO_EXISTING = "repository:mergedIntoExisting";

        /**
         * gives the URI from which a context property was imported.
         */
        public static final String META_IMPORT_URI = "repository:importUri";

        public static final String REPOSITORY_LOCATION = "repository.location";

        public static final String REPOSITORY_READ_ONLY = "repository.readOnly";

        public static final String REPOSITORY_TYPE = "repository.type";

        // levels constants
        public static final int MINIMUM_TRUST = 0;

        public static final int NOT_SET_TRUST_LEVEL = 5;

        public static final int CONTEXT_EVIDENCE_PRESET_TRUST = 90;

        /**
         * Compared as numbers, the levels rank MINIMUM 0, JUST_INHERITANCE 1, DEFAULT 2, NOT_SET
         * 5, AVERAGE 50, HIGH 80, CONTEXT_EVIDENCE_PRESET 90 and MAXIMUM 100, so an unset level
         * still ranks above the default one.
         */
        public static final int DEFAULT_TRUST_LEVEL = 2;

        public static final int JUST_INHERITANCE_TRUST_LEVEL = 1;

        public static final String IGNORE_IDENTIFIERS_ON_MERGE = "ignoreIdentifiersOnMerge";

        public static final int AVERAGE_TRUST = 50;

        public static final int HIGH_TRUST = 80;

        public static final int MAXIMUM_TRUST = 100;

        // source constants
        public static final String SOURCE_BUILD_ID = "source.buildId";

        /**
         * Ends with a pipe, so whatever follows the prefix can be separated from it by that
         * character.
         */
        public static final String VARIANT_IMPORT_ID_START = "importId|";

        /**
         * Set to -1 so that it cannot be confused with any count or length, none of which is
         * negative.
         */
        public static final int INTEGER_VALUE_NOT_SET = -1;

        public static final String START_NON_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE =
                "Before - trie select (non levenstein)";

        /**
         * Quoting is needed because the message contains parentheses, which a regex would
         * otherwise treat as a group rather than as literal text.
         */
        public static final Pattern START_NON_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE_PATTERN =
                Pattern.compile(Pattern.quote(START_NON_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE));

        public static final String END_NON_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE =
                "After - trie select (non levenstein)";

        public static final Pattern END_NON_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE_PATTERN =
                Pattern.compile(Pattern.quote(END_NON_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE));

        public static final String START_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE =
                "Before - trie select with levenstein distance";

        /**
         * Compiled from the raw text without quoting. The message contains no regex
         * metacharacters, so it still matches only itself.
         */
        public static final Pattern START_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE_PATTERN =
                Pattern.compile(START_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE);

        public static final String END_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE =
                "After - trie select with levenstein distance";

        public static final Pattern END_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE_PATTERN =
                Pattern.compile(END_LEVENSTEIN_TRIE_SELECT_CONTEXT_MAP_MESSAGE);

        public static final String START_GET_CONTEXT_MAP_MESSAGE =
                "Before - getting flattened context map for ID \"%s\"";

        /**
         * The format call gives the regex Before - getting flattened context map for ID "(.*)".
         * For the line ending ID "abc", group 1 is abc. Because .* is greedy, an ID that itself
         * contains a quote is captured up to the last quote on the line.
         */
        public static final Pattern START_GET_CONTEXT_MAP_MESSAGE_PATTERN =
                Pattern.compile(String.format(START_GET_CONTEXT_MAP_MESSAGE, "(.*)"));

        public static final String END_GET_CONTEXT_MAP_MESSAGE =
                "After - getting flattened context map for ID \"%s\"";

        public static final Pattern END_GET_CONTEXT_MAP_MESSAGE_PATTERN =
                Pattern.compile(String.format(END_GET_CONTEXT_MAP_MESSAGE, "(.*)"));

        public static final String START_BUCKET_MESSAGE = "> Start bucket \"%s\"";

        /**
         * The > and < characters in the bucket templates have no special meaning in a regex, so
         * only the "(.*)" placeholder acts as regex syntax.
         */
        public static final Pattern START_BUCKET_MESSAGE_PATTERN =
                Pattern.compile(String.format(START_BUCKET_MESSAGE, "(.*)"));

        public static final String END_BUCKET_MESSAGE = "< End bucket \"%s\"";

        public static final Pattern END_BUCKET_MESSAGE_PATTERN =
                Pattern.compile(String.format(END_BUCKET_MESSAGE, "(.*)"));

        public static final String CONTEXT_MAP_ID_MESSAGE = "context map {%s}";

        /**
         * Braces are regex quantifier syntax, so they are escaped only after formatting. This
         * gives context map \{(.*)\}, and the replace calls leave the inserted group's parentheses
         * untouched.
         */
        public static final Pattern CONTEXT_MAP_ID_MESSAGE_PATTERN =
                Pattern.compile(
                        String.format(CONTEXT_MAP_ID_MESSAGE, "(.*)")
                            .replace("{", "\\{")
                            .replace("}", "\\}"));
        
    }

    public static final class LevensteinDistance {

        private LevensteinDistance() {
        }

        public static final int DEFAULT_ACCEPTABLE_DISTANCE = 30;

        /**
         * Uses -1 because a Levenshtein distance is never negative, so this marks an unset
         * distance apart from any real one, including 0.
         */
        public static final int ACCEPTABLE_DISTANCE_NOT_SET = -1;

        public static final int MAX_NOT_FOUND_BETTER_COUNT = 40;
    }

    public static final class Evidence {

        private Evidence() {
        }

        public static final class EvidenceName {

            private EvidenceName() {
            }

            /**
             * The cookie and user-agent names match the usual HTTP header names, written in lower
             * case.
             */
            public static final String COOKIE = "cookie";

            public static final String USER_AGENT = "user-agent";

            public static final String ADF_URI = "adf-uri";

            public static final String PUBLICATION_ID = "publication-id";
        }

        public static final class Origin {

            private Origin() {
            }

            public static final String HTTP = "http";

            public static final String ADF = "adf";

            public static final String CONTEXT = "context";

            public static final String TARGET_GROUP = "target-group";
        }
    }

    public static final class Translation {

        private Translation() {
        }

        public static final String CONFIGURATION_ENTRY_LOCATION = "resolvers.translation.translators";

    }
}

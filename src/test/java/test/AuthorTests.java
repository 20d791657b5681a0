package test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the author's JUnit tests, which live in src/main/java, with Maven's test run.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({RdfParser.class, Database.class})
public class AuthorTests {
}

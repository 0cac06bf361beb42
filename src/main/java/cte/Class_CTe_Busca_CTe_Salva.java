/*
 * Reads one saved CTE record, keyed by id, from the database into the static fields of the
 * Interface_CTe form. Buscar_CTe runs a clearing routine, opens one connection held in a static
 * field, and then calls one loader per table in a fixed order; each loader selects the rows for
 * that id and writes their columns into the form. Tables that can hold several rows are loaded by
 * filling the shared input fields and clicking the matching add button, once per row. Every loader
 * catches its own exceptions and shows them in a dialog, so a failing section does not stop the
 * later ones. Documentos_Ant must run before the two earlier-document loaders, because they only
 * query when the checkbox it sets is selected.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Tres_Casas_Document;

/**
 * Classe responsável por trazer os dados de uma CTE salva no banco de dados
 */
public class Class_CTe_Busca_CTe_Salva {

    /**
     * Connection shared by every loader below. Buscar_CTe assigns it before the first loader and
     * closes it after the last one, so a loader only works while Buscar_CTe is running.
     */
    private static Connection conn;

    /**
     * Entry point for reloading a saved record: the id is the CTE_DADOS_ID of the main row and the
     * CTE_ID of every child table. Loaders write into the form in call order, and later loaders
     * read controls that earlier ones set, so reordering the calls can change what ends up on
     * screen.
     */
    protected static void Buscar_CTe(Integer id){
        try {
            // Runs before anything is filled. Many loaders write a field only when a row exists or
            // a column is not null, so anything they skip would otherwise keep the previous
            // record's values.
            Class_CTe_Limpar_Dados.Limpar_Dados();

            // Opened once here and reused by every loader, rather than each loader opening its own
            // connection.
            conn = Class_Conexao.GetConnection();

            // Busca os dados da CTE no banco de dados
            Dados(id);
            // Emitter, service taker and the four party sections each read at most one row for the
            // id, and each takes its UF and city from a join on CIDADES.
            Emissor(id);
            Tomador(id);
            Remetente(id);
            Expedidor(id);
            Recebedor(id);
            Destinatario(id);
            // From here on, Servicos, Quantidades, the document loaders and Duplicatas loop over
            // every row, clicking an add button per row. ICMS, Inf_Carga, Documentos_Ant,
            // Rodoviario, RodoviarioOS, Veiculo, Fatura and Seguro read only the first row.
            Servicos(id);
            ICMS(id);
            Inf_Carga(id);
            Quantidades(id);
            Documentos_NFe(id);
            Documentos_NF(id);
            Documentos_Outros(id);
            // Must come before Documentos_Ant_Pap and Documentos_Ant_Ele. It selects or clears
            // check_documento_anterior, and those two loaders only query when that box is
            // selected.
            Documentos_Ant(id);
            Documentos_Ant_Pap(id);
            Documentos_Ant_Ele(id);
            Rodoviario(id);
            RodoviarioOS(id);
            // Veiculo sets check_informar_veiculo and calls
            // Class_CTe_Informar_Veiculo.Informar_Veiculo before it fills the vehicle fields.
            Veiculo(id);
            Fatura(id);
            Duplicatas(id);
            Seguro(id);

            // Closed only after the last loader, because every loader reads the shared conn field.
            conn.close();
        }
        catch(Exception e){
            // Each loader catches its own exceptions. This handler therefore only sees failures
            // from the clearing call, from getting the connection, or from closing it.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the header row from CTE_DADOS. The emission, start and end city ids each join a
     * separate alias of CIDADES so that all three UFs come back in one row. The inner joins mean a
     * header whose city ids have no CIDADES row returns nothing, and the whole section stays
     * empty.
     */
    private static void Dados(Integer id) {
        try {
            // The id is written into the query text as a quoted literal; id 57, for example, gives
            // where CTE_DADOS_ID='57'. All three joined UF columns are named CIDADE_UF, so they
            // are read below by position rather than by name.
            try (PreparedStatement Pstmt = conn.prepareStatement(
                    "select CTE_DADOS_MODELO, CTE_DADOS_SERIE, CTE_DADOS_NUMERO, CTE_DADOS_DATA_EMISSAO, CTE_DADOS_CFOP, CTE_DADOS_NATUREZA_OPERACAO, CTE_DADOS_CODIGO_NUMERICO," +
                            " CTE_DADOS_DIGITO_VERIFICADOR, CTE_DADOS_CHAVE, CTE_DADOS_MODAL, CTE_DADOS_TIPO_SERVICO, CTE_DADOS_TIPO_CTE," +
                            " CTE_DADOS_FORMA_EMISSAO, CTE_DADOS_FORMA_PAGAMENTO, CTE_DADOS_FORMA_IMPRESSAO, CTE_DADOS_CIDADE_EMISSAO, CTE_DADOS_CEP_EMISSAO, CTE_DADOS_IBGE_EMISSAO, " +
                            "CTE_DADOS_CIDADE_INICIO, CTE_DADOS_CEP_INICIO, CTE_DADOS_IBGE_INICIO, CTE_DADOS_CIDADE_TERMINO, CTE_DADOS_CEP_TERMINO, CTE_DADOS_IBGE_TERMINO, " +
                            "CTE_DADOS_OBSERVACOES, CTE_DADOS_RETIRAR_AEROPORTO, CTE_DADOS_INF_ADD_FISCO, " +
                            "CIDADES_A.CIDADE_UF, CIDADES_B.CIDADE_UF, CIDADES_C.CIDADE_UF, CTE_DADOS_CHAVE_ANULA, CTE_DADOS_DATA_ANULA " +
                            "from CTE_DADOS inner join CIDADES CIDADES_A" +
                            " on (CTE_DADOS.CTE_DADOS_CIDADE_EMISSAO = CIDADES_A.CIDADE_ID) " +
                            "inner join CIDADES CIDADES_B " +
                            "on (CTE_DADOS.CTE_DADOS_CIDADE_INICIO = CIDADES_B.CIDADE_ID) " +
                            "inner join CIDADES CIDADES_C " +
                            "on (CTE_DADOS.CTE_DADOS_CIDADE_TERMINO = CIDADES_C.CIDADE_ID) where CTE_DADOS_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    // Only the first matching row is used. If no row is found, none of the header
                    // fields or combos change and the update button at the end is not clicked.
                    if (rs.next()){
                        Interface_CTe.txt_cte_modelo.setSelectedItem(rs.getString("CTE_DADOS_MODELO"));
                        Interface_CTe.txt_cte_serie.setText(rs.getString("CTE_DADOS_SERIE"));
                        Interface_CTe.txt_cte_numero.setText(rs.getString("CTE_DADOS_NUMERO"));
                        // getTimestamp keeps the time of day of the emission date, whereas the
                        // cancellation date further down is read with getDate.
                        Interface_CTe.txt_cte_data_emissao.setDate(rs.getTimestamp("CTE_DADOS_DATA_EMISSAO"));
                        Interface_CTe.txt_cte_cfop.setText(rs.getString("CTE_DADOS_CFOP"));
                        // A null CTE_DADOS_NATUREZA_OPERACAO makes trim throw. The catch below
                        // then shows the error, and every later header field in this block is left
                        // unset.
                        Interface_CTe.txt_cte_natureza_operacao.setText(rs.getString("CTE_DADOS_NATUREZA_OPERACAO").trim());
                        // Left-pads the numeric code to eight digits, so a stored 123 shows as
                        // 00000123. getInt returns 0 for SQL NULL, which shows as 00000000.
                        Interface_CTe.txt_cte_codigo_numerico.setText(String.format("%08d", rs.getInt("CTE_DADOS_CODIGO_NUMERICO")));
                        Interface_CTe.txt_cte_digito_verificador.setText(rs.getString("CTE_DADOS_DIGITO_VERIFICADOR"));
                        Interface_CTe.txt_cte_chave_acesso.setText(rs.getString("CTE_DADOS_CHAVE"));

                        // Selects the modal item whose first two characters equal the stored code,
                        // so a stored "01" picks the first item whose text starts with "01". Items
                        // shorter than two characters are skipped so substring cannot throw, and
                        // the loop stops at the first match. If nothing matches, the selection set
                        // by the clearing step stays.
                        for (int i =0; i < Interface_CTe.txt_cte_modal.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_cte_modal.getItemAt(i)).length() >= 2) {
                                if (String.valueOf(Interface_CTe.txt_cte_modal.getItemAt(i)).substring(0, 2).equals(rs.getString("CTE_DADOS_MODAL"))) {
                                    Interface_CTe.txt_cte_modal.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }
                        // Same prefix match as the modal, on one character: service type, CTE
                        // type, print form and emission form each compare the first character of
                        // every item with the stored code.
                        for (int i =0; i < Interface_CTe.txt_cte_tipo_servico.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_cte_tipo_servico.getItemAt(i)).length() >= 1) {
                                if (String.valueOf(Interface_CTe.txt_cte_tipo_servico.getItemAt(i)).substring(0, 1).equals(rs.getString("CTE_DADOS_TIPO_SERVICO"))) {
                                    Interface_CTe.txt_cte_tipo_servico.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }
                        for (int i =0; i < Interface_CTe.txt_cte_tipo_cte.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_cte_tipo_cte.getItemAt(i)).length() >= 1) {
                                if (String.valueOf(Interface_CTe.txt_cte_tipo_cte.getItemAt(i)).substring(0, 1).equals(rs.getString("CTE_DADOS_TIPO_CTE"))) {
                                    Interface_CTe.txt_cte_tipo_cte.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }
                        for (int i =0; i < Interface_CTe.txt_cte_forma_impressao.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_cte_forma_impressao.getItemAt(i)).length() >= 1) {
                                if (String.valueOf(Interface_CTe.txt_cte_forma_impressao.getItemAt(i)).substring(0, 1).equals(rs.getString("CTE_DADOS_FORMA_IMPRESSAO"))) {
                                    Interface_CTe.txt_cte_forma_impressao.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }
                        for (int i =0; i < Interface_CTe.txt_cte_forma_emissao.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_cte_forma_emissao.getItemAt(i)).length() >= 1) {
                                if (String.valueOf(Interface_CTe.txt_cte_forma_emissao.getItemAt(i)).substring(0, 1).equals(rs.getString("CTE_DADOS_FORMA_EMISSAO"))) {
                                    Interface_CTe.txt_cte_forma_emissao.setSelectedIndex(i);
                                    break;
                                }
                            }
                        }

                        // Colunas 28, 29 e 30: UF das cidades de emissão, início e término
                        for (int i =0; i < Interface_CTe.txt_local_emissao_uf.getItemCount(); i++){
                            // Every UF item must contain " -". If one does not, indexOf gives -1,
                            // substring(0, -1) throws, and the catch ends the header load. An item
                            // such as "SP - São Paulo" yields "SP".
                            int index = String.valueOf(Interface_CTe.txt_local_emissao_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(Interface_CTe.txt_local_emissao_uf.getItemAt(i)).substring(0, index);

                            // Column 28 is compared by position. Reading "CIDADE_UF" by name here
                            // would be ambiguous, because the three joined tables share that
                            // column name.
                            if (rs.getString(28).equals(UF)){
                                Interface_CTe.txt_local_emissao_uf.setSelectedIndex(i);
                                break;
                            }
                        }
                        // The UF is selected before the city, so this loop searches whatever items
                        // the city combo holds once the UF has been chosen.
                        for (int i =0; i < Interface_CTe.txt_local_emissao_cidade.getItemCount(); i++){
                            int index_cidade = String.valueOf(Interface_CTe.txt_local_emissao_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(Interface_CTe.txt_local_emissao_cidade.getItemAt(i)).length();
                            // Takes the text from the last " (" to the end and keeps only its
                            // digits, so an item "Cidade (42)" yields "42". That string is
                            // compared with the stored city id read as text. An item without " ("
                            // makes lastIndexOf return -1 and substring throw.
                            String CIDADE = String.valueOf(Interface_CTe.txt_local_emissao_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                            if (rs.getString("CTE_DADOS_CIDADE_EMISSAO").equals(CIDADE)){
                                Interface_CTe.txt_local_emissao_cidade.setSelectedIndex(i);
                                break;
                            }
                        }
                        // CEP and IBGE for the emission place come straight from CTE_DADOS, not
                        // from CIDADES, and are set as stored without stripping non-digits.
                        Interface_CTe.txt_local_emissao_cep.setText(rs.getString("CTE_DADOS_CEP_EMISSAO"));
                        Interface_CTe.txt_local_emissao_ibge.setText(rs.getString("CTE_DADOS_IBGE_EMISSAO"));

                        // Start-of-service UF, matched against column 29 in the same way as the
                        // emission UF above.
                        for (int i =0; i < Interface_CTe.txt_inicio_prestacao_uf.getItemCount(); i++){
                            int index = String.valueOf(Interface_CTe.txt_inicio_prestacao_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(Interface_CTe.txt_inicio_prestacao_uf.getItemAt(i)).substring(0, index);

                            if (rs.getString(29).equals(UF)){
                                Interface_CTe.txt_inicio_prestacao_uf.setSelectedIndex(i);
                                break;
                            }
                        }
                        // Start-of-service city, matched by the digits inside its trailing
                        // parentheses against CTE_DADOS_CIDADE_INICIO.
                        for (int i =0; i < Interface_CTe.txt_inicio_prestacao_cidade.getItemCount(); i++){
                            int index_cidade = String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getItemAt(i)).length();
                            String CIDADE = String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                            if (rs.getString("CTE_DADOS_CIDADE_INICIO").equals(CIDADE)){
                                Interface_CTe.txt_inicio_prestacao_cidade.setSelectedIndex(i);
                                break;
                            }
                        }
                        Interface_CTe.txt_inicio_prestacao_cep.setText(rs.getString("CTE_DADOS_CEP_INICIO"));
                        Interface_CTe.txt_inicio_prestacao_ibge.setText(rs.getString("CTE_DADOS_IBGE_INICIO"));

                        // End-of-service UF, matched against column 30.
                        for (int i =0; i < Interface_CTe.txt_termino_prestacao_uf.getItemCount(); i++){
                            int index = String.valueOf(Interface_CTe.txt_termino_prestacao_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(Interface_CTe.txt_termino_prestacao_uf.getItemAt(i)).substring(0, index);

                            if (rs.getString(30).equals(UF)){
                                Interface_CTe.txt_termino_prestacao_uf.setSelectedIndex(i);
                                break;
                            }
                        }
                        // End-of-service city, matched against CTE_DADOS_CIDADE_TERMINO by the
                        // same digit extraction.
                        for (int i =0; i < Interface_CTe.txt_termino_prestacao_cidade.getItemCount(); i++){
                            int index_cidade = String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getItemAt(i)).length();
                            String CIDADE = String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                            if (rs.getString("CTE_DADOS_CIDADE_TERMINO").equals(CIDADE)){
                                Interface_CTe.txt_termino_prestacao_cidade.setSelectedIndex(i);
                                break;
                            }
                        }
                        Interface_CTe.txt_termino_prestacao_cep.setText(rs.getString("CTE_DADOS_CEP_TERMINO"));
                        Interface_CTe.txt_termino_prestacao_ibge.setText(rs.getString("CTE_DADOS_IBGE_TERMINO"));

                        // Only "S" and "N" select a radio; any other value leaves both as they
                        // were. A null column makes the switch throw, which skips every remaining
                        // header step, including the button click at the end.
                        switch (rs.getString("CTE_DADOS_RETIRAR_AEROPORTO")){
                            case "S":
                                Interface_CTe.radio_retirar_sim.setSelected(true);
                                break;
                            case "N":
                                Interface_CTe.radio_retirar_nao.setSelected(true);
                                break;
                        }

                        // Unlike the observations below, this column is trimmed without a null
                        // check, so a null value ends the header load here.
                        Interface_CTe.txt_inf_add_fisco.setText(rs.getString("CTE_DADOS_INF_ADD_FISCO").trim());

                        // The cancelled-CTE key and cancellation date are optional. They are set
                        // only when present, so otherwise the fields keep what the clearing step
                        // left.
                        if(rs.getString("CTE_DADOS_CHAVE_ANULA") != null){
                            Interface_CTe.txt_chave_cte_anulada.setText(rs.getString("CTE_DADOS_CHAVE_ANULA"));
                        }
                        if(rs.getDate("CTE_DADOS_DATA_ANULA") != null){
                            Interface_CTe.txt_data_anulacao.setDate(rs.getDate("CTE_DADOS_DATA_ANULA"));
                        }

                        // Console output only. The form is not affected.
                        System.out.println("id " + id);
                        System.out.println("CTE_DADOS_OBSERVACOES " + rs.getString("CTE_DADOS_OBSERVACOES"));
                        // Observations are copied untrimmed and only when not null.
                        if(rs.getString("CTE_DADOS_OBSERVACOES") != null){
                            Interface_CTe.txt_oservacoes.setText(rs.getString("CTE_DADOS_OBSERVACOES"));
                        }

                        // Fires the update button's action listeners only after every header field
                        // above has been filled, so anything those listeners read from the form
                        // sees the loaded values.
                        Interface_CTe.btn_atualiza_numero_cte.doClick();
                    }
                }
            }
        }
        catch(Exception e){
            // Errors anywhere in the header load end up here, and the loaders that follow still
            // run.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the emitter row joined with its city. The inner join means no row, and no change to
     * the form, when the stored city id is missing from CIDADES. CIDADE_UF comes from that single
     * join, so it is read by name.
     */
    private static void Emissor(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement(
                    "select * from CTE_EMISSOR inner join CIDADES on CTE_EMISSOR.CTE_EMISSOR_CIDADE = CIDADES.CIDADE_ID" + " where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()){
                        // Text columns are trimmed. Any null among them throws and ends this
                        // section in the catch below, leaving the later emitter fields unset.
                        Interface_CTe.txt_emissor_cnpj.setText(rs.getString("CTE_EMISSOR_CNPJ").trim());
                        Interface_CTe.txt_emissor_razao.setText(rs.getString("CTE_EMISSOR_RAZAO").trim());
                        Interface_CTe.txt_emissor_fantasia.setText(rs.getString("CTE_EMISSOR_FANTASIA").trim());
                        Interface_CTe.txt_emissor_ie.setText(rs.getString("CTE_EMISSOR_IE").trim());
                        Interface_CTe.txt_emissor_logradouro.setText(rs.getString("CTE_EMISSOR_LOGRADOURO").trim());
                        Interface_CTe.txt_emissor_bairro.setText(rs.getString("CTE_EMISSOR_BAIRRO").trim());
                        Interface_CTe.txt_emissor_numero.setText(rs.getString("CTE_EMISSOR_NUMERO").trim());
                        Interface_CTe.txt_emissor_complemento.setText(rs.getString("CTE_EMISSOR_COMPLEMENTO").trim());

                        // Selects the UF whose text before " -" equals the joined city's UF. It
                        // must run before the city loop, which searches the city combo's items as
                        // they stand after this selection.
                        for (int i =0; i < Interface_CTe.txt_emissor_uf.getItemCount(); i++){
                            int index = String.valueOf(Interface_CTe.txt_emissor_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(Interface_CTe.txt_emissor_uf.getItemAt(i)).substring(0, index);

                            if (rs.getString("CIDADE_UF").equals(UF)){
                                Interface_CTe.txt_emissor_uf.setSelectedIndex(i);
                                break;
                            }
                        }
                        // Matches the city by the digits inside the item's last parentheses
                        // against CTE_EMISSOR_CIDADE. For example, "Cidade (42)" matches a stored
                        // 42.
                        for (int i =0; i < Interface_CTe.txt_emissor_cidade.getItemCount(); i++){
                            int index_cidade = String.valueOf(Interface_CTe.txt_emissor_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(Interface_CTe.txt_emissor_cidade.getItemAt(i)).length();
                            String CIDADE = String.valueOf(Interface_CTe.txt_emissor_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                            if (rs.getString("CTE_EMISSOR_CIDADE").equals(CIDADE)){
                                Interface_CTe.txt_emissor_cidade.setSelectedIndex(i);
                                break;
                            }
                        }

                        // Phone, CEP and IBGE keep digits only, so a stored CEP "12.345-678"
                        // becomes "12345678".
                        Interface_CTe.txt_emissor_fone.setText(rs.getString("CTE_EMISSOR_TELEFONE").replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_emissor_cep.setText(rs.getString("CTE_EMISSOR_CEP").replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_emissor_ibge.setText(rs.getString("CTE_EMISSOR_IBGE").replaceAll("[^0-9]", ""));
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the service taker. A left join is used, so the row is still found when the stored city
     * id has no CIDADES entry; in that case CIDADE_UF is null.
     */
    private static void Tomador(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement(
                    "select * from CTE_TOMADOR left join CIDADES on CTE_TOMADOR.CTE_TOMADOR_CIDADE = CIDADES.CIDADE_ID where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()){
                        // No break here, so when several items share the first character, the last
                        // one wins. An empty item text makes substring(0, 1) throw.
                        for (int i =0; i <  Interface_CTe.txt_tipo_tomador.getItemCount(); i++) {
                            if (String.valueOf(Interface_CTe.txt_tipo_tomador.getItemAt(i)).substring(0, 1).equals(rs.getString("CTE_TOMADOR_SERVICO"))){
                                Interface_CTe.txt_tipo_tomador.setSelectedIndex(i);
                            }
                        }
                        // Same first-character match for the taker's IE indicator, again letting
                        // the last matching item win.
                        for (int i =0; i <  Interface_CTe.txt_indicador_ie_tomador.getItemCount(); i++) {
                            if (String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getItemAt(i)).substring(0, 1).equals(rs.getString("CTE_TOMADOR_IND_IE"))){
                                Interface_CTe.txt_indicador_ie_tomador.setSelectedIndex(i);
                            }
                        }

                        // The check reads the combo's current selection rather than the stored
                        // value. If no item matched above, the selection left by the clearing step
                        // decides it. The address and contact fields are filled only when that
                        // selection starts with "4"; any other type fills only the two combos
                        // above.
                        if (String.valueOf(Interface_CTe.txt_tipo_tomador.getSelectedItem()).substring(0, 1).equals("4")){
                            Interface_CTe.txt_tomador_cnpj.setText(rs.getString("CTE_TOMADOR_CNPJ").trim());
                            Interface_CTe.txt_tomador_razao.setText(rs.getString("CTE_TOMADOR_RAZAO").trim());
                            Interface_CTe.txt_tomador_fantasia.setText(rs.getString("CTE_TOMADOR_FANTASIA").trim());
                            Interface_CTe.txt_tomador_ie.setText(rs.getString("CTE_TOMADOR_IE").trim());
                            Interface_CTe.txt_tomador_logradouro.setText(rs.getString("CTE_TOMADOR_LOGRADOURO").trim());
                            Interface_CTe.txt_tomador_bairro.setText(rs.getString("CTE_TOMADOR_BAIRRO").trim());
                            Interface_CTe.txt_tomador_numero.setText(rs.getString("CTE_TOMADOR_NUMERO").trim());
                            Interface_CTe.txt_tomador_complemento.setText(rs.getString("CTE_TOMADOR_COMPLEMENTO").trim());

                            for (int i =0; i < Interface_CTe.txt_tomador_uf.getItemCount(); i++){
                                int index = String.valueOf(Interface_CTe.txt_tomador_uf.getItemAt(i)).indexOf(" -");
                                String UF = String.valueOf(Interface_CTe.txt_tomador_uf.getItemAt(i)).substring(0, index);

                                // With the left join, a taker whose city is missing from CIDADES
                                // has a null CIDADE_UF, and equals on it throws. That ends this
                                // section.
                                if (rs.getString("CIDADE_UF").equals(UF)){
                                    Interface_CTe.txt_tomador_uf.setSelectedIndex(i);
                                    break;
                                }
                            }
                            for (int i =0; i < Interface_CTe.txt_tomador_cidade.getItemCount(); i++){
                                int index_cidade = String.valueOf(Interface_CTe.txt_tomador_cidade.getItemAt(i)).lastIndexOf(" (");
                                int size_cidade = String.valueOf(Interface_CTe.txt_tomador_cidade.getItemAt(i)).length();
                                String CIDADE = String.valueOf(Interface_CTe.txt_tomador_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                                if (rs.getString("CTE_TOMADOR_CIDADE").equals(CIDADE)){
                                    Interface_CTe.txt_tomador_cidade.setSelectedIndex(i);
                                    break;
                                }
                            }

                            // Digits-only phone, CEP and IBGE, as in the emitter section. The
                            // e-mail is only trimmed.
                            Interface_CTe.txt_tomador_fone.setText(rs.getString("CTE_TOMADOR_TELEFONE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_tomador_cep.setText(rs.getString("CTE_TOMADOR_CEP").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_tomador_ibge.setText(rs.getString("CTE_TOMADOR_IBGE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_tomador_mail.setText(rs.getString("CTE_TOMADOR_EMAIL").trim());
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the sender through an inner join on its city. A null CNPJ is treated as no sender, and
     * the form is left as cleared.
     */
    private static void Remetente(Integer id){
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement(
                    "select * from CTE_REMETENTE inner join CIDADES on CTE_REMETENTE.CTE_REMETENTE_CIDADE = CIDADES.CIDADE_ID where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {
                        if (rs.getString("CTE_REMETENTE_CNPJ") != null){
                            // Selects the first sender type before filling the fields. The
                            // expedidor, recebedor and destinatario loaders below do the same with
                            // their own type combos.
                            Interface_CTe.txt_tipo_remetente.setSelectedIndex(0);

                            Interface_CTe.txt_remetente_cnpj.setText(rs.getString("CTE_REMETENTE_CNPJ").trim());
                            Interface_CTe.txt_remetente_razao.setText(rs.getString("CTE_REMETENTE_RAZAO").trim());
                            Interface_CTe.txt_remetente_fantasia.setText(rs.getString("CTE_REMETENTE_FANTASIA").trim());
                            Interface_CTe.txt_remetente_ie.setText(rs.getString("CTE_REMETENTE_IE").trim());
                            Interface_CTe.txt_remetente_logradouro.setText(rs.getString("CTE_REMETENTE_LOGRADOURO").trim());
                            Interface_CTe.txt_remetente_bairro.setText(rs.getString("CTE_REMETENTE_BAIRRO").trim());
                            Interface_CTe.txt_remetente_numero.setText(rs.getString("CTE_REMETENTE_NUMERO").trim());
                            Interface_CTe.txt_remetente_complemento.setText(rs.getString("CTE_REMETENTE_COMPLEMENTO").trim());

                            // UF is chosen by the text before " -" in each item, and the city by
                            // the digits in its trailing parentheses. The UF is set first so the
                            // city combo is searched in its post-UF state.
                            for (int i =0; i < Interface_CTe.txt_remetente_uf.getItemCount(); i++){
                                int index = String.valueOf(Interface_CTe.txt_remetente_uf.getItemAt(i)).indexOf(" -");
                                String UF = String.valueOf(Interface_CTe.txt_remetente_uf.getItemAt(i)).substring(0, index);

                                if (rs.getString("CIDADE_UF").equals(UF)){
                                    Interface_CTe.txt_remetente_uf.setSelectedIndex(i);
                                    break;
                                }
                            }
                            for (int i =0; i < Interface_CTe.txt_remetente_cidade.getItemCount(); i++){
                                int index_cidade = String.valueOf(Interface_CTe.txt_remetente_cidade.getItemAt(i)).lastIndexOf(" (");
                                int size_cidade = String.valueOf(Interface_CTe.txt_remetente_cidade.getItemAt(i)).length();
                                String CIDADE = String.valueOf(Interface_CTe.txt_remetente_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                                if (rs.getString("CTE_REMETENTE_CIDADE").equals(CIDADE)){
                                    Interface_CTe.txt_remetente_cidade.setSelectedIndex(i);
                                    break;
                                }
                            }
                            // Digits-only phone, CEP and IBGE; e-mail trimmed. A null in any of
                            // these columns throws and skips the rest of this section.
                            Interface_CTe.txt_remetente_fone.setText(rs.getString("CTE_REMETENTE_TELEFONE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_remetente_cep.setText(rs.getString("CTE_REMETENTE_CEP").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_remetente_ibge.setText(rs.getString("CTE_REMETENTE_IBGE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_remetente_mail.setText(rs.getString("CTE_REMETENTE_EMAIL").trim());
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Same steps as the sender, on CTE_EXPEDIDOR. The section runs only when a row exists and its
     * CNPJ is not null.
     */
    private static void Expedidor(Integer id){
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement(
                    "select * from CTE_EXPEDIDOR inner join CIDADES on CTE_EXPEDIDOR.CTE_EXPEDIDOR_CIDADE = CIDADES.CIDADE_ID where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {
                        if (rs.getString("CTE_EXPEDIDOR_CNPJ") != null){
                            Interface_CTe.txt_tipo_expedidor.setSelectedIndex(0);

                            Interface_CTe.txt_expedidor_cnpj.setText(rs.getString("CTE_EXPEDIDOR_CNPJ").trim());
                            Interface_CTe.txt_expedidor_razao.setText(rs.getString("CTE_EXPEDIDOR_RAZAO").trim());
                            Interface_CTe.txt_expedidor_fantasia.setText(rs.getString("CTE_EXPEDIDOR_FANTASIA").trim());
                            Interface_CTe.txt_expedidor_ie.setText(rs.getString("CTE_EXPEDIDOR_IE").trim());
                            Interface_CTe.txt_expedidor_logradouro.setText(rs.getString("CTE_EXPEDIDOR_LOGRADOURO").trim());
                            Interface_CTe.txt_expedidor_bairro.setText(rs.getString("CTE_EXPEDIDOR_BAIRRO").trim());
                            Interface_CTe.txt_expedidor_numero.setText(rs.getString("CTE_EXPEDIDOR_NUMERO").trim());
                            Interface_CTe.txt_expedidor_complemento.setText(rs.getString("CTE_EXPEDIDOR_COMPLEMENTO").trim());

                            // UF is matched first, then the city, for the same reason as in the
                            // other party sections.
                            for (int i =0; i < Interface_CTe.txt_expedidor_uf.getItemCount(); i++){
                                int index = String.valueOf(Interface_CTe.txt_expedidor_uf.getItemAt(i)).indexOf(" -");
                                String UF = String.valueOf(Interface_CTe.txt_expedidor_uf.getItemAt(i)).substring(0, index);

                                if (rs.getString("CIDADE_UF").equals(UF)){
                                    Interface_CTe.txt_expedidor_uf.setSelectedIndex(i);
                                    break;
                                }
                            }
                            for (int i =0; i < Interface_CTe.txt_expedidor_cidade.getItemCount(); i++){
                                int index_cidade = String.valueOf(Interface_CTe.txt_expedidor_cidade.getItemAt(i)).lastIndexOf(" (");
                                int size_cidade = String.valueOf(Interface_CTe.txt_expedidor_cidade.getItemAt(i)).length();
                                String CIDADE = String.valueOf(Interface_CTe.txt_expedidor_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                                if (rs.getString("CTE_EXPEDIDOR_CIDADE").equals(CIDADE)){
                                    Interface_CTe.txt_expedidor_cidade.setSelectedIndex(i);
                                    break;
                                }
                            }
                            Interface_CTe.txt_expedidor_fone.setText(rs.getString("CTE_EXPEDIDOR_TELEFONE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_expedidor_cep.setText(rs.getString("CTE_EXPEDIDOR_CEP").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_expedidor_ibge.setText(rs.getString("CTE_EXPEDIDOR_IBGE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_expedidor_mail.setText(rs.getString("CTE_EXPEDIDOR_EMAIL").trim());
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Same steps as the sender, on CTE_RECEBEDOR. A null CNPJ leaves the section as cleared.
     */
    private static void Recebedor(Integer id){
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement(
                    "select * from CTE_RECEBEDOR inner join CIDADES on CTE_RECEBEDOR.CTE_RECEBEDOR_CIDADE = CIDADES.CIDADE_ID where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {
                        if (rs.getString("CTE_RECEBEDOR_CNPJ") != null){
                            Interface_CTe.txt_tipo_recebedor.setSelectedIndex(0);

                            Interface_CTe.txt_recebedor_cnpj.setText(rs.getString("CTE_RECEBEDOR_CNPJ").trim());
                            Interface_CTe.txt_recebedor_razao.setText(rs.getString("CTE_RECEBEDOR_RAZAO").trim());
                            Interface_CTe.txt_recebedor_fantasia.setText(rs.getString("CTE_RECEBEDOR_FANTASIA").trim());
                            Interface_CTe.txt_recebedor_ie.setText(rs.getString("CTE_RECEBEDOR_IE").trim());
                            Interface_CTe.txt_recebedor_logradouro.setText(rs.getString("CTE_RECEBEDOR_LOGRADOURO").trim());
                            Interface_CTe.txt_recebedor_bairro.setText(rs.getString("CTE_RECEBEDOR_BAIRRO").trim());
                            Interface_CTe.txt_recebedor_numero.setText(rs.getString("CTE_RECEBEDOR_NUMERO").trim());
                            Interface_CTe.txt_recebedor_complemento.setText(rs.getString("CTE_RECEBEDOR_COMPLEMENTO").trim());

                            // UF before city. The city's parenthesised digits are compared with
                            // CTE_RECEBEDOR_CIDADE.
                            for (int i =0; i < Interface_CTe.txt_recebedor_uf.getItemCount(); i++){
                                int index = String.valueOf(Interface_CTe.txt_recebedor_uf.getItemAt(i)).indexOf(" -");
                                String UF = String.valueOf(Interface_CTe.txt_recebedor_uf.getItemAt(i)).substring(0, index);

                                if (rs.getString("CIDADE_UF").equals(UF)){
                                    Interface_CTe.txt_recebedor_uf.setSelectedIndex(i);
                                    break;
                                }
                            }
                            for (int i =0; i < Interface_CTe.txt_recebedor_cidade.getItemCount(); i++){
                                int index_cidade = String.valueOf(Interface_CTe.txt_recebedor_cidade.getItemAt(i)).lastIndexOf(" (");
                                int size_cidade = String.valueOf(Interface_CTe.txt_recebedor_cidade.getItemAt(i)).length();
                                String CIDADE = String.valueOf(Interface_CTe.txt_recebedor_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                                if (rs.getString("CTE_RECEBEDOR_CIDADE").equals(CIDADE)){
                                    Interface_CTe.txt_recebedor_cidade.setSelectedIndex(i);
                                    break;
                                }
                            }
                            Interface_CTe.txt_recebedor_fone.setText(rs.getString("CTE_RECEBEDOR_TELEFONE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_recebedor_cep.setText(rs.getString("CTE_RECEBEDOR_CEP").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_recebedor_ibge.setText(rs.getString("CTE_RECEBEDOR_IBGE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_recebedor_mail.setText(rs.getString("CTE_RECEBEDOR_EMAIL").trim());
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Same steps as the sender, on CTE_DESTINATARIO, whose columns use the shorter CTE_DEST_
     * prefix.
     */
    private static void Destinatario(Integer id){
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement(
                    "select * from CTE_DESTINATARIO inner join CIDADES on CTE_DESTINATARIO.CTE_DEST_CIDADE = CIDADES.CIDADE_ID where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {
                        if (rs.getString("CTE_DEST_CNPJ") != null){
                            Interface_CTe.txt_tipo_destinatario.setSelectedIndex(0);

                            Interface_CTe.txt_destinatario_cnpj.setText(rs.getString("CTE_DEST_CNPJ").trim());
                            Interface_CTe.txt_destinatario_razao.setText(rs.getString("CTE_DEST_RAZAO").trim());
                            Interface_CTe.txt_destinatario_fantasia.setText(rs.getString("CTE_DEST_FANTASIA").trim());
                            Interface_CTe.txt_destinatario_ie.setText(rs.getString("CTE_DEST_IE").trim());
                            Interface_CTe.txt_destinatario_logradouro.setText(rs.getString("CTE_DEST_LOGRADOURO").trim());
                            Interface_CTe.txt_destinatario_bairro.setText(rs.getString("CTE_DEST_BAIRRO").trim());
                            Interface_CTe.txt_destinatario_numero.setText(rs.getString("CTE_DEST_NUMERO").trim());
                            Interface_CTe.txt_destinatario_complemento.setText(rs.getString("CTE_DEST_COMPLEMENTO").trim());

                            // UF before city, matching against the destinatario combos.
                            for (int i =0; i < Interface_CTe.txt_destinatario_uf.getItemCount(); i++){
                                int index = String.valueOf(Interface_CTe.txt_destinatario_uf.getItemAt(i)).indexOf(" -");
                                String UF = String.valueOf(Interface_CTe.txt_destinatario_uf.getItemAt(i)).substring(0, index);

                                if (rs.getString("CIDADE_UF").equals(UF)){
                                    Interface_CTe.txt_destinatario_uf.setSelectedIndex(i);
                                    break;
                                }
                            }
                            for (int i =0; i < Interface_CTe.txt_destinatario_cidade.getItemCount(); i++){
                                int index_cidade = String.valueOf(Interface_CTe.txt_destinatario_cidade.getItemAt(i)).lastIndexOf(" (");
                                int size_cidade = String.valueOf(Interface_CTe.txt_destinatario_cidade.getItemAt(i)).length();
                                String CIDADE = String.valueOf(Interface_CTe.txt_destinatario_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                                if (rs.getString("CTE_DEST_CIDADE").equals(CIDADE)){
                                    Interface_CTe.txt_destinatario_cidade.setSelectedIndex(i);
                                    break;
                                }
                            }

                            // Digits-only phone, CEP and IBGE; e-mail trimmed.
                            Interface_CTe.txt_destinatario_fone.setText(rs.getString("CTE_DEST_TELEFONE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_destinatario_cep.setText(rs.getString("CTE_DEST_CEP").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_destinatario_ibge.setText(rs.getString("CTE_DEST_IBGE").replaceAll("[^0-9]", ""));
                            Interface_CTe.txt_destinatario_mail.setText(rs.getString("CTE_DEST_EMAIL").trim());
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * One pass per service row. Each pass overwrites the same description and value fields, then
     * clicks the add button, so anything the button's listeners take from those fields must be
     * taken at that click, before the next row replaces them.
     */
    private static void Servicos(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_SERVICOS where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    while(rs.next()) {
                        Interface_CTe.txt_servico_descricao.setText(rs.getString("CTE_SERVICO_DESC").trim());
                        // A new Class_Dinheiro_Document is installed before every setText, so the
                        // field starts each row with a fresh document holding no earlier text.
                        Interface_CTe.txt_servico_valor.setDocument(new Class_Dinheiro_Document());
                        // Formats with two decimals and keeps only digits. For example, 1234.5
                        // becomes "1234.50" and then "123450", whatever decimal separator the
                        // default locale uses. The field therefore receives an integer count of
                        // hundredths.
                        Interface_CTe.txt_servico_valor.setText(String.format("%.02f", rs.getDouble("CTE_SERVICO_VALOR")).replaceAll("[^0-9]", ""));

                        // Fires the add button's listeners once per stored service.
                        Interface_CTe.btn_add_servico.doClick();
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the single ICMS row. Only the first row is read.
     */
    private static void ICMS(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_ICMS where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if(rs.next()) {

                        // Unlike the prefix matches elsewhere, the tax-situation item must equal
                        // the stored text exactly. With no exact match, the selection stays as
                        // cleared.
                        for (int i =0 ; i < Interface_CTe.txt_icms_situacao_tributaria.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_icms_situacao_tributaria.getItemAt(i)).equals(rs.getString("CTE_ICMS_SITUACAO_TRIB"))){
                                Interface_CTe.txt_icms_situacao_tributaria.setSelectedIndex(i);
                                break;
                            }
                        }
                        // Each amount gets its own new Class_Dinheiro_Document and is set as
                        // digits of a two-decimal format. For example, 250.0 becomes "25000".
                        // getDouble returns 0 for SQL NULL, which gives "000".
                        Interface_CTe.txt_servico_total_prestacao.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_servico_total_prestacao.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_TOTAL_PRESTACAO")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_servico_valor_receber.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_servico_valor_receber.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_TOTAL_RECEBER")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_reducao_bc.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_reducao_bc.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_RED_BC")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_bc.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_bc.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_VALOR_BC")).replaceAll("[^0-9]", ""));
                        // The rate uses the same two-decimal document as the amounts, so a rate of
                        // 12 becomes "1200".
                        Interface_CTe.txt_icms_aliquota.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_aliquota.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_ALIQ")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_valor.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_valor.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_VALOR")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_credito_presumido.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_credito_presumido.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_VALOR_PRESUMIDO")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_retido_bc.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_retido_bc.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_BC_ST_RETIDO")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_retido_valor.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_retido_valor.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_VALOR_ST_RETIDO")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_outra_uf_bc.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_bc.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_BC")).replaceAll("[^0-9]", ""));
                        // The percentage fields of the other-state group follow the same
                        // two-decimal digit conversion as the amounts.
                        Interface_CTe.txt_icms_outra_uf_perc_partilha.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_perc_partilha.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_PERC_PART")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_outra_uf_perc_pobreza.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_perc_pobreza.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_PERC_POBR")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_outra_uf_valor_pobreza.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_valor_pobreza.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_VAL_POBR")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_outra_uf_aliq_interna.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_aliq_interna.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_PERC_INTERNO")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_outra_uf_valor_interno.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_valor_interno.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_VAL_INTERNO")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_outra_uf_aliq_interestadual.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_aliq_interestadual.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_PERC_INTEREST")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_outra_uf_valor_interestadual.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_outra_uf_valor_interestadual.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_OUT_UF_VAL_INTEREST")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_icms_valor_total_tributos.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_icms_valor_total_tributos.setText(String.format("%.02f", rs.getDouble("CTE_ICMS_VALOR_TOTAL_TRIBUTOS")).replaceAll("[^0-9]", ""));
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the first cargo-information row. Its value is set through the two-decimal money
     * conversion, and the two text columns are trimmed.
     */
    private static void Inf_Carga(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_INF_CARGA where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if(rs.next()) {
                        Interface_CTe.txt_carga_valor.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_carga_valor.setText(String.format("%.02f", rs.getDouble("CTE_INF_CARGA_VALOR")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_carga_predominante.setText(rs.getString("CTE_INF_CARGA_PROD_PREDOM").trim());
                        Interface_CTe.txt_carga_outras_caracter.setText(rs.getString("CTE_INF_CARGA_OUTRAS_CARACT").trim());
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * One pass per quantity row. Each pass sets unit, quantity and measure type, then clicks the
     * cargo add button.
     */
    private static void Quantidades(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_QUANTIDADES where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    while(rs.next()) {
                        // The unit combo is matched on the first two characters of each item.
                        // Items shorter than two characters make substring throw, which ends this
                        // section.
                        for (int i =0; i < Interface_CTe.txt_carga_cod_unidade.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_carga_cod_unidade.getItemAt(i)).substring(0, 2).equals(rs.getString("CTE_QUANTIDADES_COD_MEDIDA"))){
                                Interface_CTe.txt_carga_cod_unidade.setSelectedIndex(i);
                                break;
                            }
                        }
                        // Quantities use a three-decimal document and format. For example, 1.5
                        // becomes "1.500" and then "1500", so the field receives thousandths.
                        Interface_CTe.txt_carga_quantidade.setDocument(new Class_Tres_Casas_Document());
                        Interface_CTe.txt_carga_quantidade.setText(String.format("%.03f", rs.getDouble("CTE_QUANTIDADES_QNT")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_carga_tipo_medida.setText(rs.getString("CTE_QUANTIDADES_TIPO_MEDIDA").trim());

                        // Fires the cargo add button's listeners with this row's unit, quantity
                        // and measure type in place.
                        Interface_CTe.btn_add_carga.doClick();
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * One pass per NF-e key row: the trimmed key is placed in the key field and the add button is
     * clicked.
     */
    private static void Documentos_NFe(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_DOC_NFE where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    while(rs.next()) {
                        Interface_CTe.txt_documentos_nfe_chave.setText(rs.getString("CTE_DOC_NFE_CHAVE").trim());

                        Interface_CTe.btn_add_documentos_nfe.doClick();
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * One pass per NF row. Each pass sets the model, text fields, date and six amounts, then
     * clicks the add button.
     */
    private static void Documentos_NF(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_DOC_NF where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    while(rs.next()) {
                        for (int i =0 ; i < Interface_CTe.txt_documentos_nf_modelo.getItemCount(); i++){
                            // Model matched on the item's first two characters. The loop stops at
                            // the first match.
                            if (String.valueOf(Interface_CTe.txt_documentos_nf_modelo.getItemAt(i)).substring(0,2).equals(rs.getString("CTE_DOC_NF_MODELO"))){
                                Interface_CTe.txt_documentos_nf_modelo.setSelectedIndex(i);
                                break;
                            }
                        }
                        Interface_CTe.txt_documentos_nf_serie.setText(rs.getString("CTE_DOC_NF_SERIE").trim());
                        Interface_CTe.txt_documentos_nf_numero.setText(rs.getString("CTE_DOC_NF_NUMERO").trim());
                        // getDate returns null for SQL NULL. Here that null is passed on to the
                        // date field as it is.
                        Interface_CTe.txt_documentos_nf_data.setDate(rs.getDate("CTE_DOC_NF_DATA"));
                        Interface_CTe.txt_documentos_nf_cfop.setText(rs.getString("CTE_DOC_NF_CFOP").trim());
                        // Each of the six amounts gets a fresh Class_Dinheiro_Document and
                        // two-decimal digit text. For example, 80.0 becomes "8000".
                        Interface_CTe.txt_documentos_nf_bc_icms.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_documentos_nf_bc_icms.setText(String.format("%.02f", rs.getDouble("CTE_DOC_NF_BC_ICMS")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_documentos_nf_valor_icms.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_documentos_nf_valor_icms.setText(String.format("%.02f", rs.getDouble("CTE_DOC_NF_VALOR_ICMS")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_documentos_nf_bc_icms_st.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_documentos_nf_bc_icms_st.setText(String.format("%.02f", rs.getDouble("CTE_DOC_NF_BC_ICMS_ST")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_documentos_nf_valor_icms_st.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_documentos_nf_valor_icms_st.setText(String.format("%.02f", rs.getDouble("CTE_DOC_NF_VALOR_ICMS_ST")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_documentos_nf_valor_produtos.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_documentos_nf_valor_produtos.setText(String.format("%.02f", rs.getDouble("CTE_DOC_NF_VALOR_PROD")).replaceAll("[^0-9]", ""));
                        Interface_CTe.txt_documentos_nf_valor_nota.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_documentos_nf_valor_nota.setText(String.format("%.02f", rs.getDouble("CTE_DOC_NF_VALOR_NOTA")).replaceAll("[^0-9]", ""));

                        Interface_CTe.btn_add_documentos_nf.doClick();
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * One pass per other-document row. Only the type is always set; the other four columns are
     * each written only when not null.
     */
    private static void Documentos_Outros(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_DOC_OUTROS where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    while(rs.next()) {
                        for (int i =0; i < Interface_CTe.txt_documentos_outros_tipo.getItemCount(); i++){
                            if (String.valueOf(Interface_CTe.txt_documentos_outros_tipo.getItemAt(i)).substring(0,2).equals(rs.getString("CTE_DOC_OUTROS_TIPO"))){
                                Interface_CTe.txt_documentos_outros_tipo.setSelectedIndex(i);
                                break;
                            }
                        }

                        // The fields are not reset between rows. When a column is null, its field
                        // keeps whatever an earlier row or the clearing step left there at the
                        // time of this row's click.
                        if(rs.getString("CTE_DOC_OUTROS_DESCR") != null){
                            Interface_CTe.txt_documentos_outros_descricao.setText(rs.getString("CTE_DOC_OUTROS_DESCR").trim());
                        }
                        if(rs.getString("CTE_DOC_OUTROS_NUMERO") != null){
                            Interface_CTe.txt_documentos_outros_numero.setText(rs.getString("CTE_DOC_OUTROS_NUMERO").trim());
                        }
                        // The null check uses getString on the date column before reading it with
                        // getDate.
                        if(rs.getString("CTE_DOC_OUTROS_DATE") != null){
                            Interface_CTe.txt_documentos_outros_data.setDate(rs.getDate("CTE_DOC_OUTROS_DATE"));
                        }
                        // The value gets a new money document and two-decimal digits only when the
                        // column is not null.
                        if(rs.getString("CTE_DOC_OUTROS_VALOR") != null){
                            Interface_CTe.txt_documentos_outros_valor.setDocument(new Class_Dinheiro_Document());
                            Interface_CTe.txt_documentos_outros_valor.setText(String.format("%.02f", rs.getDouble("CTE_DOC_OUTROS_VALOR")).replaceAll("[^0-9]", ""));
                        }

                        // Fires the add button's listeners once per stored document.
                        Interface_CTe.btn_add_documentos_outros.doClick();
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Reads the first earlier-document row. Its CNPJ decides whether the earlier-document checkbox
     * is selected, and the two loaders after this one depend on that checkbox.
     */
    private static void Documentos_Ant(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_DOC_ANT where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if(rs.next()) {
                        if (rs.getString("CTE_DOC_ANT_CNPJ") != null){
                            Interface_CTe.check_documento_anterior.setSelected(true);
                            // Runs after the checkbox is selected, so Tipo_Documento_Anterior sees
                            // the box already checked.
                            Class_CTe_Documento_Anterior.Tipo_Documento_Anterior();

                            Interface_CTe.txt_documento_ant_cpf.setText(rs.getString("CTE_DOC_ANT_CNPJ").trim());
                            Interface_CTe.txt_documento_ant_ie.setText(rs.getString("CTE_DOC_ANT_IE").trim());
                            Interface_CTe.txt_documento_ant_razao.setText(rs.getString("CTE_DOC_ANT_RAZAO").trim());

                            // No break here, so when several UF items share the same two first
                            // characters, the last one wins. Items shorter than two characters are
                            // skipped.
                            for (int i =0; i < Interface_CTe.txt_documento_ant_uf.getItemCount(); i++){
                                if (String.valueOf(Interface_CTe.txt_documento_ant_uf.getItemAt(i)).length() >= 2) {
                                    if (String.valueOf(Interface_CTe.txt_documento_ant_uf.getItemAt(i)).substring(0, 2).equals(rs.getString("CTE_DOC_ANT_UF"))) {
                                        Interface_CTe.txt_documento_ant_uf.setSelectedIndex(i);
                                    }
                                }
                            }
                        } else{
                            // A row with a null CNPJ clears the checkbox. When there is no row at
                            // all, the checkbox keeps the state left by the clearing step.
                            Interface_CTe.check_documento_anterior.setSelected(false);
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Queries only when Documentos_Ant has left the checkbox selected. Each row then sets the
     * paper document's type, series, subseries, number and date, and clicks the add button.
     */
    private static void Documentos_Ant_Pap(Integer id) {
        try {
            if (Interface_CTe.check_documento_anterior.isSelected()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_DOC_ANT_PAP where CTE_ID='" + id + "'")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {

                        while(rs.next()){
                            // No break, so the last item whose first two characters match the
                            // stored type is selected.
                            for (int i =0 ; i < Interface_CTe.txt_documento_ant_papel_tipo.getItemCount(); i++){
                                if (String.valueOf(Interface_CTe.txt_documento_ant_papel_tipo.getItemAt(i)).substring(0, 2).equals(rs.getString("CTE_DOC_ANT_PAP_TIPO"))){
                                    Interface_CTe.txt_documento_ant_papel_tipo.setSelectedIndex(i);
                                }
                            }
                            Interface_CTe.txt_documento_ant_papel_serie.setText(rs.getString("CTE_DOC_ANT_PAP_SERIE").trim());
                            Interface_CTe.txt_documento_ant_papel_subserie.setText(rs.getString("CTE_DOC_ANT_PAP_SUBSERIE").trim());
                            Interface_CTe.txt_documento_ant_papel_numero.setText(rs.getString("CTE_DOC_ANT_PAP_NUMERO").trim());
                            Interface_CTe.txt_documento_ant_papel_data.setDate(rs.getDate("CTE_DOC_ANT_PAP_DATE"));

                            Interface_CTe.btn_add_documento_ant_papel.doClick();
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Also gated by the earlier-document checkbox. One pass per electronic key, each followed by a
     * click on its add button.
     */
    private static void Documentos_Ant_Ele(Integer id) {
        try {
            if (Interface_CTe.check_documento_anterior.isSelected()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_DOC_ANT_ELE where CTE_ID='" + id + "'")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {

                        while(rs.next()){
                            Interface_CTe.txt_documento_ant_eletronico_chave.setText(rs.getString("CTE_DOC_ANT_ELE_CHAVE").trim());

                            Interface_CTe.btn_add_documento_ant_eletronico.doClick();
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Reads the RNTRC from the first road-transport row. A null value makes trim throw and is
     * reported in the dialog.
     */
    private static void Rodoviario(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_RODOVIARIO where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if(rs.next()) {
                        Interface_CTe.txt_rodoviario_rntrc.setText(rs.getString("CTE_RODOVIARIO_RNTRC").trim());
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the first road-OS row. A non-blank TAF takes precedence over the state registration;
     * only when TAF is blank or spaces is the registration tried.
     */
    private static void RodoviarioOS(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_RODOVIARIO_OS where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if(rs.next()) {
                        if(!rs.getString("CTE_RODOVIARIO_OS_TAF").trim().isEmpty()){
                            Interface_CTe.radio_taf.setSelected(true);
                            // Each field is made editable before its text is set, and only in the
                            // branch that is chosen.
                            Interface_CTe.txt_taf.setEditable(true);
                            Interface_CTe.txt_taf.setText(rs.getString("CTE_RODOVIARIO_OS_TAF"));
                        } else if(!rs.getString("CTE_RODOVIARIO_OS_REG_ESTADUAL").trim().isEmpty()){
                            Interface_CTe.radio_registro_estadual.setSelected(true);
                            Interface_CTe.txt_registro_estadual.setEditable(true);
                            Interface_CTe.txt_registro_estadual.setText(rs.getString("CTE_RODOVIARIO_OS_REG_ESTADUAL"));
                        }

                        // Service text is copied untrimmed. The cargo quantity uses the
                        // three-decimal document and format, so 2.25 becomes "2250".
                        Interface_CTe.txt_servico_prestado.setText(rs.getString("CTE_RODOVIARIO_OS_SERVICO"));
                        Interface_CTe.txt_quantidade_carga.setDocument(new Class_Tres_Casas_Document());
                        Interface_CTe.txt_quantidade_carga.setText(String.format("%.03f", rs.getDouble("CTE_RODOVIARIO_OS_CARGA")).replaceAll("[^0-9]", ""));
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the first vehicle row. A null plate is treated as no vehicle, and the vehicle checkbox
     * is left as cleared.
     */
    private static void Veiculo(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_VEICULO where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {
                        if (rs.getString("CTE_VEICULO_PLACA") != null){
                            Interface_CTe.check_informar_veiculo.setSelected(true);
                            // Called after check_informar_veiculo is selected, and called again
                            // below after each ownership checkbox, so each call sees the state set
                            // just before it.
                            Class_CTe_Informar_Veiculo.Informar_Veiculo();

                            // RENAVAM is optional and written only when not null, while the plate
                            // is always written once this branch is reached.
                            if(rs.getString("CTE_VEICULO_RENAVAM") != null){
                                Interface_CTe.txt_rodoviario_veic_renavam.setText(rs.getString("CTE_VEICULO_RENAVAM").trim());
                            }
                            Interface_CTe.txt_rodoviario_veic_placa.setText(rs.getString("CTE_VEICULO_PLACA").trim());

                            // No break, so the last UF item whose first two characters match wins.
                            for (int i =0; i < Interface_CTe.txt_rodoviario_veic_uf.getItemCount(); i++){
                                if (String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getItemAt(i)).length() >= 2) {
                                    if (String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getItemAt(i)).substring(0, 2).equals(rs.getString("CTE_VEICULO_UF"))) {
                                        Interface_CTe.txt_rodoviario_veic_uf.setSelectedIndex(i);
                                    }
                                }
                            }
                            // Only "S" and "N" act; any other value leaves the ownership
                            // checkboxes untouched. A null column makes the switch throw and ends
                            // this section.
                            switch (rs.getString("CTE_VEICULO_PERTENCE")){
                                case "S":

                                    Interface_CTe.check_veiculo_pertence_sim.setSelected(true);
                                    Class_CTe_Informar_Veiculo.Informar_Veiculo();
                                    break;

                                case "N":

                                    Interface_CTe.check_veiculo_pertence_nao.setSelected(true);
                                    Class_CTe_Informar_Veiculo.Informar_Veiculo();

                                    // For a vehicle that does not belong, the owner's TAF takes
                                    // precedence over the owner's state registration, as in
                                    // RodoviarioOS.
                                    if(!rs.getString("CTE_VEICULO_PROP_TAF").trim().isEmpty()){
                                        Interface_CTe.radio_taf_prop.setSelected(true);
                                        Interface_CTe.txt_taf_prop.setEditable(true);
                                        Interface_CTe.txt_taf_prop.setText(rs.getString("CTE_VEICULO_PROP_TAF"));
                                    } else if(!rs.getString("CTE_VEICULO_PROP_REG_ESTADUAL").trim().isEmpty()){
                                        Interface_CTe.radio_registro_estadual_prop.setSelected(true);
                                        Interface_CTe.txt_registro_estadual_prop.setEditable(true);
                                        Interface_CTe.txt_registro_estadual_prop.setText(rs.getString("CTE_VEICULO_PROP_REG_ESTADUAL"));
                                    }

                                    // The owner's CPF and IE keep digits only; the RNTRC and name
                                    // are trimmed.
                                    Interface_CTe.txt_rodoviario_veic_prop_cpf.setText(rs.getString("CTE_VEICULO_PROP_CPF").replaceAll("[^0-9]", ""));
                                    Interface_CTe.txt_rodoviario_veic_prop_ie.setText(rs.getString("CTE_VEICULO_PROP_IE").replaceAll("[^0-9]", ""));
                                    Interface_CTe.txt_rodoviario_veic_prop_rntrc.setText(rs.getString("CTE_VEICULO_PROP_RNTRC").trim());
                                    Interface_CTe.txt_rodoviario_veic_prop_nome.setText(rs.getString("CTE_VEICULO_PROP_NOME").trim());

                                    for (int i =0; i < Interface_CTe.txt_rodoviario_veic_prop_uf.getItemCount(); i++){
                                        if (String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getItemAt(i)).length() >= 2) {
                                            if (String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getItemAt(i)).substring(0, 2).equals(rs.getString("CTE_VEICULO_PROP_UF"))) {
                                                Interface_CTe.txt_rodoviario_veic_prop_uf.setSelectedIndex(i);
                                            }
                                        }
                                    }
                                    // Owner type is matched on the first character, and the last
                                    // matching item wins.
                                    for (int i =0; i < Interface_CTe.txt_rodoviario_veic_prop_tipo.getItemCount(); i++){
                                        if (String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_tipo.getItemAt(i)).substring(0, 1).equals(rs.getString("CTE_VEICULO_PROP_TIPO"))) {
                                            Interface_CTe.txt_rodoviario_veic_prop_tipo.setSelectedIndex(i);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the first invoice row. Each of the four columns is written only when not null, and the
     * three amounts go through the two-decimal digit conversion.
     */
    private static void Fatura(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_FATURAS where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if(rs.next()) {
                        if(rs.getString("CTE_FATURAS_NUMERO") != null){
                            Interface_CTe.txt_fatura_numero.setText(rs.getString("CTE_FATURAS_NUMERO").trim());
                        }
                        if(rs.getString("CTE_FATURAS_VALOR") != null){
                            Interface_CTe.txt_fatura_valor.setDocument(new Class_Dinheiro_Document());
                            Interface_CTe.txt_fatura_valor.setText(String.format("%.02f", rs.getDouble("CTE_FATURAS_VALOR")).replaceAll("[^0-9]", ""));
                        }
                        if(rs.getString("CTE_FATURAS_DESCONTO") != null){
                            Interface_CTe.txt_fatura_desconto.setDocument(new Class_Dinheiro_Document());
                            Interface_CTe.txt_fatura_desconto.setText(String.format("%.02f", rs.getDouble("CTE_FATURAS_DESCONTO")).replaceAll("[^0-9]", ""));
                        }
                        if(rs.getString("CTE_FATURAS_VALOR_LIQUIDO") != null){
                            Interface_CTe.txt_fatura_valor_liquido.setDocument(new Class_Dinheiro_Document());
                            Interface_CTe.txt_fatura_valor_liquido.setText(String.format("%.02f", rs.getDouble("CTE_FATURAS_VALOR_LIQUIDO")).replaceAll("[^0-9]", ""));
                        }
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * One pass per installment row. Each pass sets number, due date and value, then clicks the add
     * button.
     */
    private static void Duplicatas(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_DUPLICATAS where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    while(rs.next()) {
                        Interface_CTe.txt_duplicata_numero.setText(rs.getString("CTE_DUPLICATAS_NUMERO").trim());
                        Interface_CTe.txt_duplicata_vencimento.setDate(rs.getDate("CTE_DUPLICATAS_VENCIMENTO"));
                        Interface_CTe.txt_duplicata_valor.setDocument(new Class_Dinheiro_Document());
                        // The value is converted as two-decimal digits, so 99.9 becomes "9990".
                        Interface_CTe.txt_duplicata_valor.setText(String.format("%.02f", rs.getDouble("CTE_DUPLICATAS_VALOR")).replaceAll("[^0-9]", ""));

                        Interface_CTe.btn_add_duplicata.doClick();
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Loads the first insurance row.
     */
    private static void Seguro(Integer id) {
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CTE_SEGURO where CTE_ID='" + id + "'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {

                    if(rs.next()) {
                        // The stored integer is used directly as the combo index, so 0 selects the
                        // first item. getInt returns 0 for SQL NULL. An index outside the item
                        // range makes setSelectedIndex throw IllegalArgumentException, which skips
                        // the remaining insurance fields.
                        Interface_CTe.txt_seguro_resp_seguro.setSelectedIndex(rs.getInt("CTE_SEGURO_RESPONSAVEL"));
                        Interface_CTe.txt_seguro_nome_seguradora.setText(rs.getString("CTE_SEGURO_NOME_SEGURADORA"));
                        Interface_CTe.txt_seguro_numero_apolice.setText(rs.getString("CTE_SEGURO_NUMERO_APOLICE"));
                        Interface_CTe.txt_seguro_numero_averbacao.setText(rs.getString("CTE_SEGURO_NUMERO_AVERBACAO"));
                        // Cargo value for the insurance, in two-decimal digits like the other
                        // amounts.
                        Interface_CTe.txt_seguro_valor_carga.setDocument(new Class_Dinheiro_Document());
                        Interface_CTe.txt_seguro_valor_carga.setText(String.format("%.02f", rs.getDouble("CTE_SEGURO_VALOR_CARGA")).replaceAll("[^0-9]", ""));
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}

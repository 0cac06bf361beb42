/*
 * Resets the CTe editing screen to a blank state for a new document, then fills in issuer data and
 * a newly generated access key. The screen's components are static fields of Interface_CTe,
 * brought in by the static import, so every helper here changes shared UI state directly.
 * Limpar_Dados is the single entry point and calls one private helper per screen section in a
 * fixed order. Text fields get "" and date pickers null, except the emission date, which gets the
 * current time. Combo boxes get -1 for no selection or a fixed default index, monetary and
 * quantity fields get a fresh formatting Document before "0" is written, and tables are emptied.
 */
package cte;

import static cte.Interface_CTe.*;

import java.util.Date;

import javax.swing.table.DefaultTableModel;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;
import plugins.Class_Tres_Casas_Document;

/**
 * Holds only static routines and keeps no state of its own; everything it touches belongs to
 * Interface_CTe or to the helper classes it calls.
 */
public class Class_CTe_Limpar_Dados {
    /////////////////////*************** LIMPAR CAMPOS PARA UMA NOVA CTe *************************////////////////    
    protected static void Limpar_Dados(){
        // Dados must run first because it loads the issuer and writes the generated key, number
        // and series. Later helpers never touch those identification fields, so they keep what
        // Dados wrote.
        Dados();
        // Emissor blanks the issuer fields after Dados has filled them, and then calls GetData
        // again itself. Removing that call, or moving Emissor ahead of Dados without it, would
        // change what the issuer section shows at the end.
        Emissor();
        Tomador();
        Remetente();
        Expedidor();
        Recebedor();
        Destinatario();
        Servicos();
        ICMS();
        Inf_Carga();
        Quantidades();
        Documentos_NFe();
        Documentos_NF();
        Documentos_Outros();
        Documentos_Ant();
        Documentos_Ant_Pap();
        Documentos_Ant_Ele();
        Rodoviario();
        RodoviarioOS();
        Veiculo();
        Fatura();
        Duplicatas();
        Seguro();
        Percurso();
        
    } // LIMPAR TODOS OS DADOS PARA APARECER EM BRANCO A TELA
    
    
    /**
     * Clears identification, location and observation fields, then loads issuer data and generates
     * an access key. The key's parts are copied back into the fields just blanked, so the blanking
     * only matters if generation leaves a value unset.
     */
    private static void Dados(){
        //////////////////////////////////// DADOS ////////////////////////////////////////////////////
        Interface_CTe.txt_cte_modelo.setSelectedIndex(0); txt_cte_serie.setText(""); txt_cte_numero.setText(""); 
        // The emission date defaults to the current date and time, while the annulment date
        // further down is cleared to null.
        Interface_CTe.txt_cte_data_emissao.setDate(new Date()); txt_cte_cfop.setText(""); txt_cte_natureza_operacao.setText(""); 
        Interface_CTe.txt_cte_codigo_numerico.setText(""); txt_cte_digito_verificador.setText(""); txt_cte_chave_acesso.setText(""); 
        Interface_CTe.txt_cte_modal.setSelectedIndex(0); Interface_CTe.txt_cte_tipo_servico.setSelectedIndex(0); 
        Interface_CTe.txt_cte_tipo_cte.setSelectedIndex(0); Interface_CTe.txt_cte_forma_impressao.setSelectedIndex(0); 
        // For a JComboBox, index -1 leaves nothing selected, while index 0 picks the first entry.
        // City and UF combos therefore start empty, but modal, service type and the other codes
        // start on their first option.
        Interface_CTe.txt_cte_forma_emissao.setSelectedIndex(0); txt_local_emissao_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_local_emissao_uf.setSelectedIndex(-1); Interface_CTe.txt_local_emissao_cep.setText(""); 
        Interface_CTe.txt_local_emissao_ibge.setText(""); txt_inicio_prestacao_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_inicio_prestacao_uf.setSelectedIndex(-1); Interface_CTe.txt_inicio_prestacao_cep.setText(""); 
        Interface_CTe.txt_inicio_prestacao_ibge.setText(""); Interface_CTe.txt_termino_prestacao_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_termino_prestacao_uf.setSelectedIndex(-1); Interface_CTe.txt_termino_prestacao_cep.setText(""); 
        Interface_CTe.txt_termino_prestacao_ibge.setText(""); Interface_CTe.radio_retirar_nao.setSelected(true); 
        Interface_CTe.txt_inf_add_fisco.setText(""); Interface_CTe.txt_chave_cte_anulada.setText(""); 
        Interface_CTe.txt_data_anulacao.setDate(null); Interface_CTe.txt_oservacoes.setText("");
        
        // INFORMAR O EMISSOR
        Class_CTe_Informacoes_Emissor.GetData();
       
        // Gerar Chave de acesso
        Class_CTe_Gera_Chave_Acesso.Gerar_Chave_Acesso("57");
        
        // The static results of Class_CTe_Gera_Chave_Acesso are read immediately after the
        // Gerar_Chave_Acesso call above, so they reflect that call and not an earlier one.
        Interface_CTe.txt_cte_chave_acesso.setText(Class_CTe_Gera_Chave_Acesso.CTe_Chave_Acesso);
        Interface_CTe.txt_cte_codigo_numerico.setText(Class_CTe_Gera_Chave_Acesso.CTe_cNF);
        // substring(43, 44) takes the single character at index 43, the 44th and last character of
        // a 44-character key. A key shorter than 44 characters makes this throw
        // StringIndexOutOfBoundsException and stops the rest of the reset.
        Interface_CTe.txt_cte_digito_verificador.setText(Class_CTe_Gera_Chave_Acesso.CTe_Chave_Acesso.substring(43, 44));       
        // On a non-editable JComboBox, setSelectedItem with a value not found in the list leaves
        // the selection as it was. That would be index 0, set at the top of this method.
        Interface_CTe.txt_cte_modelo.setSelectedItem(Class_CTe_Gera_Chave_Acesso.CTe_Modelo);
        txt_cte_serie.setText(Class_CTe_Gera_Chave_Acesso.CTe_Serie);  
        Interface_CTe.txt_cte_numero.setText(Class_CTe_Gera_Chave_Acesso.CTe_Numero);        
                   
    }
    
    
    /**
     * Blanks every issuer field, then repopulates them from Class_CTe_Informacoes_Emissor, so
     * after a full reset the issuer section is filled, not empty.
     */
    private static void Emissor() {
        txt_emissor_cnpj.setText(""); txt_emissor_razao.setText(""); Interface_CTe.txt_emissor_fantasia.setText(""); 
        txt_emissor_ie.setText(""); txt_emissor_logradouro.setText(""); Interface_CTe.txt_emissor_bairro.setText(""); 
        txt_emissor_numero.setText(""); Interface_CTe.txt_emissor_complemento.setText(""); Interface_CTe.txt_emissor_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_emissor_uf.setSelectedIndex(-1); Interface_CTe.txt_emissor_fone.setText(""); Interface_CTe.txt_emissor_cep.setText("");
        Interface_CTe.txt_emissor_ibge.setText("");
        
        // Without this reload, the issuer fields would stay blank, because Limpar_Dados runs this
        // method after Dados has already loaded them.
        Class_CTe_Informacoes_Emissor.GetData();
    }
    
    private static void Tomador() {
        // The payer type starts at index 0 and the IE indicator at index 2, fixed positions in
        // those combos' item lists. Reordering the combo items changes which option becomes the
        // default.
        Interface_CTe.txt_tipo_tomador.setSelectedIndex(0); Interface_CTe.txt_indicador_ie_tomador.setSelectedIndex(2); txt_tomador_cnpj.setText(""); 
        Interface_CTe.txt_tomador_razao.setText(""); Interface_CTe.txt_tomador_fantasia.setText(""); 
        Interface_CTe.txt_tomador_ie.setText(""); Interface_CTe.txt_tomador_logradouro.setText(""); 
        Interface_CTe.txt_tomador_bairro.setText(""); Interface_CTe.txt_tomador_numero.setText(""); 
        Interface_CTe.txt_tomador_complemento.setText(""); Interface_CTe.txt_tomador_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_tomador_uf.setSelectedIndex(-1); Interface_CTe.txt_tomador_fone.setText(""); 
        Interface_CTe.txt_tomador_cep.setText(""); Interface_CTe.txt_tomador_ibge.setText(""); 
        Interface_CTe.txt_tomador_mail.setText("");
    }
    
    private static void Remetente() {
        // The sender type starts at index 1, unlike the payer's index 0. The shipper, receiver and
        // recipient sections below use the same index 1 default and otherwise clear the same set
        // of fields.
        Interface_CTe.txt_tipo_remetente.setSelectedIndex(1); Interface_CTe.txt_remetente_cnpj.setText(""); Interface_CTe.txt_remetente_razao.setText(""); 
        Interface_CTe.txt_remetente_fantasia.setText(""); Interface_CTe.txt_remetente_ie.setText(""); 
        Interface_CTe.txt_remetente_logradouro.setText(""); Interface_CTe.txt_remetente_bairro.setText(""); 
        Interface_CTe.txt_remetente_numero.setText(""); Interface_CTe.txt_remetente_complemento.setText(""); 
        Interface_CTe.txt_remetente_cidade.setSelectedIndex(-1); Interface_CTe.txt_remetente_uf.setSelectedIndex(-1); 
        Interface_CTe.txt_remetente_fone.setText(""); Interface_CTe.txt_remetente_cep.setText(""); 
        Interface_CTe.txt_remetente_ibge.setText(""); Interface_CTe.txt_remetente_mail.setText("");
    }
    
    private static void Expedidor() {
        // Same reset pattern as the sender: type index 1, text fields emptied, and city and UF
        // combos left with no selection.
        Interface_CTe.txt_tipo_expedidor.setSelectedIndex(1); Interface_CTe.txt_expedidor_cnpj.setText(""); 
        Interface_CTe.txt_expedidor_razao.setText(""); Interface_CTe.txt_expedidor_fantasia.setText(""); 
        Interface_CTe.txt_expedidor_ie.setText(""); Interface_CTe.txt_expedidor_logradouro.setText(""); 
        Interface_CTe.txt_expedidor_bairro.setText(""); Interface_CTe.txt_expedidor_numero.setText(""); 
        Interface_CTe.txt_expedidor_complemento.setText(""); Interface_CTe.txt_expedidor_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_expedidor_uf.setSelectedIndex(-1); Interface_CTe.txt_expedidor_fone.setText(""); 
        Interface_CTe.txt_expedidor_cep.setText(""); Interface_CTe.txt_expedidor_ibge.setText(""); 
        Interface_CTe.txt_expedidor_mail.setText("");
    }
    
    private static void Recebedor() {
        // Same reset pattern as the sender and shipper sections, applied to the receiver fields.
        Interface_CTe.txt_tipo_recebedor.setSelectedIndex(1); Interface_CTe.txt_recebedor_cnpj.setText(""); 
        Interface_CTe.txt_recebedor_razao.setText(""); Interface_CTe.txt_recebedor_fantasia.setText(""); 
        Interface_CTe.txt_recebedor_ie.setText(""); Interface_CTe.txt_recebedor_logradouro.setText(""); 
        Interface_CTe.txt_recebedor_bairro.setText(""); Interface_CTe.txt_recebedor_numero.setText(""); 
        Interface_CTe.txt_recebedor_complemento.setText(""); Interface_CTe.txt_recebedor_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_recebedor_uf.setSelectedIndex(-1); Interface_CTe.txt_recebedor_fone.setText(""); 
        Interface_CTe.txt_recebedor_cep.setText(""); Interface_CTe.txt_recebedor_ibge.setText(""); 
        Interface_CTe.txt_recebedor_mail.setText("");
    }
    
    private static void Destinatario() {
        // Same reset pattern as the other party sections, applied to the recipient fields.
        Interface_CTe.txt_tipo_destinatario.setSelectedIndex(1); Interface_CTe.txt_destinatario_cnpj.setText(""); 
        Interface_CTe.txt_destinatario_razao.setText(""); Interface_CTe.txt_destinatario_fantasia.setText(""); 
        Interface_CTe.txt_destinatario_ie.setText(""); Interface_CTe.txt_destinatario_logradouro.setText(""); 
        Interface_CTe.txt_destinatario_bairro.setText(""); Interface_CTe.txt_destinatario_numero.setText(""); 
        Interface_CTe.txt_destinatario_complemento.setText(""); Interface_CTe.txt_destinatario_cidade.setSelectedIndex(-1); 
        Interface_CTe.txt_destinatario_uf.setSelectedIndex(-1); Interface_CTe.txt_destinatario_fone.setText(""); 
        Interface_CTe.txt_destinatario_cep.setText(""); Interface_CTe.txt_destinatario_ibge.setText(""); 
        Interface_CTe.txt_destinatario_mail.setText("");
    }
    
    private static void Servicos() {
        // setDocument installs a new Class_Dinheiro_Document, which discards the old text. The "0"
        // must be written afterwards so it lands in, and passes through, the new document. A new
        // instance is created for each field so no two fields share one document.
        txt_servico_descricao.setText(""); txt_servico_valor.setDocument(new Class_Dinheiro_Document()); txt_servico_valor.setText("0");
       
        // The cast assumes the table was built with a DefaultTableModel; any other model type
        // throws ClassCastException here. setNumRows(0) removes every row, so previously added
        // services disappear.
        DefaultTableModel table = (DefaultTableModel) Table_Servicos.getModel();
        table.setNumRows(0);
    }
    private static void ICMS() {
        /////////////////////////////////////// ICMS //////////////////////////////////////////////////////////////////////////////////////////    
        Interface_CTe.txt_icms_situacao_tributaria.setSelectedIndex(8);
        // ICMS situation defaults to index 8 of its combo. Each value field below follows the same
        // pattern: a fresh Class_Dinheiro_Document is installed, then "0" is set through it.
        Interface_CTe.txt_servico_total_prestacao.setDocument(new Class_Dinheiro_Document()); txt_servico_total_prestacao.setText("0");
        Interface_CTe.txt_servico_valor_receber.setDocument(new Class_Dinheiro_Document()); txt_servico_valor_receber.setText("0");
        Interface_CTe.txt_icms_reducao_bc.setDocument(new Class_Dinheiro_Document()); txt_icms_reducao_bc.setText("0");
        Interface_CTe.txt_icms_bc.setDocument(new Class_Dinheiro_Document()); txt_icms_bc.setText("0");
        Interface_CTe.txt_icms_aliquota.setDocument(new Class_Dinheiro_Document()); txt_icms_aliquota.setText("0");
        Interface_CTe.txt_icms_valor.setDocument(new Class_Dinheiro_Document()); txt_icms_valor.setText("0");
        Interface_CTe.txt_icms_credito_presumido.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_credito_presumido.setText("0");
        Interface_CTe.txt_icms_retido_bc.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_retido_bc.setText("0");
        Interface_CTe.txt_icms_retido_valor.setDocument(new Class_Dinheiro_Document()); txt_icms_retido_valor.setText("0");
            
        // The out-of-state sharing and poverty-fund fields are reset the same way as the ICMS
        // values above, each with its own document.
        Interface_CTe.txt_icms_outra_uf_bc.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_bc.setText("0");
        Interface_CTe.txt_icms_outra_uf_perc_partilha.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_perc_partilha.setText("0");
        Interface_CTe.txt_icms_outra_uf_perc_pobreza.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_perc_pobreza.setText("0");
        Interface_CTe.txt_icms_outra_uf_valor_pobreza.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_valor_pobreza.setText("0");
        Interface_CTe.txt_icms_outra_uf_aliq_interna.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_aliq_interna.setText("0");
        Interface_CTe.txt_icms_outra_uf_valor_interno.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_valor_interno.setText("0");
        Interface_CTe.txt_icms_outra_uf_aliq_interestadual.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_aliq_interestadual.setText("0");
        Interface_CTe.txt_icms_outra_uf_valor_interestadual.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_icms_outra_uf_valor_interestadual.setText("0");
        Interface_CTe.txt_icms_valor_total_tributos.setDocument(new Class_Dinheiro_Document()); txt_icms_valor_total_tributos.setText("0");
        // The federal taxes checkbox is cleared, and the five tax fields below are made read-only
        // and zeroed to match the unchecked state. A maintainer changing the default of the
        // checkbox should change their editability too.
        check_tributos_federais.setSelected(false);
        txt_tributos_cofins.setEditable(false); txt_tributos_cofins.setDocument(new Class_Dinheiro_Document()); txt_tributos_cofins.setText("0");
        txt_tributos_csll.setEditable(false); txt_tributos_csll.setDocument(new Class_Dinheiro_Document()); txt_tributos_csll.setText("0");
        txt_tributos_inss.setEditable(false); txt_tributos_inss.setDocument(new Class_Dinheiro_Document()); txt_tributos_inss.setText("0");
        txt_tributos_ir.setEditable(false); txt_tributos_ir.setDocument(new Class_Dinheiro_Document()); txt_tributos_ir.setText("0");
        txt_tributos_pis.setEditable(false); txt_tributos_pis.setDocument(new Class_Dinheiro_Document()); txt_tributos_pis.setText("0");
        
        
        ////////////////////////////////// FIM DO ICMS ///////////////////////////////////////////////////////////////////////////////////////        
    }
    
    private static void Inf_Carga() {
        // Cargo value uses the money document; the two descriptive cargo texts are just emptied.
        txt_carga_valor.setDocument(new Class_Dinheiro_Document()); txt_carga_valor.setText("0");
        txt_carga_predominante.setText(""); txt_carga_outras_caracter.setText("");
    }
    
    private static void Quantidades() {
        // The quantity field gets Class_Quantidade_Document instead of the money document, so it
        // is formatted differently from the monetary fields. The unit combo is left with no
        // selection.
        txt_carga_cod_unidade.setSelectedIndex(-1);
        Interface_CTe.txt_carga_tipo_medida.setText(""); 
        Interface_CTe.txt_carga_quantidade.setDocument(new Class_Quantidade_Document());
        Interface_CTe.txt_carga_quantidade.setText("0");
        
        DefaultTableModel table = (DefaultTableModel) Table_Quantidades.getModel();
        table.setNumRows(0);
    }
    
    /**
     * Clears the NF-e key input and removes all NF-e rows already added to its table.
     */
    private static void Documentos_NFe() {
        txt_documentos_nfe_chave.setText("");
        
        DefaultTableModel table = (DefaultTableModel) Table_Documentos_NFe.getModel();
        table.setNumRows(0);
    }
    
    /**
     * Clears the paper invoice inputs: series, number and CFOP text, date null, model with no
     * selection, and the six money fields reset to "0" through new documents. The invoice table is
     * then emptied.
     */
    private static void Documentos_NF() {
        Interface_CTe.txt_documentos_nf_serie.setText(""); Interface_CTe.txt_documentos_nf_numero.setText(""); 
        Interface_CTe.txt_documentos_nf_data.setDate(null);Interface_CTe.txt_documentos_nf_modelo.setSelectedIndex(-1); 
        Interface_CTe.txt_documentos_nf_cfop.setText(""); Interface_CTe.txt_documentos_nf_bc_icms.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_documentos_nf_bc_icms.setText("0"); Interface_CTe.txt_documentos_nf_valor_icms.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_documentos_nf_valor_icms.setText("0"); Interface_CTe.txt_documentos_nf_bc_icms_st.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_documentos_nf_bc_icms_st.setText("0"); Interface_CTe.txt_documentos_nf_valor_icms_st.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_documentos_nf_valor_icms_st.setText("0"); Interface_CTe.txt_documentos_nf_valor_produtos.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_documentos_nf_valor_produtos.setText("0"); Interface_CTe.txt_documentos_nf_valor_nota.setDocument(new Class_Dinheiro_Document()); 
        txt_documentos_nf_valor_nota.setText("0");
        
        DefaultTableModel table = (DefaultTableModel) Table_Documentos_Nota_Fiscal.getModel();
        table.setNumRows(0);
    }
    
    /**
     * Clears the other-documents inputs, resets the value field through a new money document, and
     * empties the other-documents table.
     */
    private static void Documentos_Outros() {
        Interface_CTe.txt_documentos_outros_tipo.setSelectedIndex(-1); Interface_CTe.txt_documentos_outros_descricao.setText("");  
        Interface_CTe.txt_documentos_outros_numero.setText("");  Interface_CTe.txt_documentos_outros_data.setDate(null); 
        Interface_CTe.txt_documentos_outros_valor.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_documentos_outros_valor.setText("0");
        
        DefaultTableModel table = (DefaultTableModel) Table_Documentos_Outros.getModel();
        table.setNumRows(0);
    }
    
    /**
     * The checkbox is cleared before Tipo_Documento_Anterior runs, so that method sees the
     * unchecked state when it adjusts the previous-document part of the screen.
     */
    private static void Documentos_Ant() {
        Interface_CTe.check_documento_anterior.setSelected(false);
        Class_CTe_Documento_Anterior.Tipo_Documento_Anterior();
    }
    
    /**
     * Empties the table of paper previous documents; its input fields are not touched here.
     */
    private static void Documentos_Ant_Pap() {
        DefaultTableModel table = (DefaultTableModel) Table_Documento_Ant_Papel.getModel();
        table.setNumRows(0);
    }
    
    /**
     * Empties the table of electronic previous documents.
     */
    private static void Documentos_Ant_Ele() {
        DefaultTableModel table = (DefaultTableModel) Table_Documento_Ant_Eletronico.getModel();
        table.setNumRows(0);
    }
    /**
     * Only the RNTRC field is cleared for the road section.
     */
    private static void Rodoviario() {
        Interface_CTe.txt_rodoviario_rntrc.setText("");
    }
    
    /**
     * Selects the TAF option, blanks the TAF and state registration text, and leaves the state
     * registration field read-only. The cargo quantity gets Class_Tres_Casas_Document before being
     * set to "0".
     */
    private static void RodoviarioOS() {
        Interface_CTe.radio_taf.setSelected(true); Interface_CTe.txt_taf.setText(""); Interface_CTe.txt_registro_estadual.setText("");
        Interface_CTe.txt_registro_estadual.setEditable(false); Interface_CTe.txt_servico_prestado.setText("");
        Interface_CTe.txt_quantidade_carga.setDocument(new Class_Tres_Casas_Document());
            
        Interface_CTe.txt_quantidade_carga.setText("0");
    }
    
    private static void Veiculo() {
        // Same order as Documentos_Ant: the vehicle checkbox is cleared first, and then
        // Informar_Veiculo runs and sees the unchecked state.
        Interface_CTe.check_informar_veiculo.setSelected(false);
        Class_CTe_Informar_Veiculo.Informar_Veiculo();
    }
    
    private static void Fatura() {
        // Invoice number is emptied, and the value, discount and net value fields each get a new
        // money document and "0".
        Interface_CTe.txt_fatura_numero.setText(""); Interface_CTe.txt_fatura_valor.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_fatura_valor.setText("0"); Interface_CTe.txt_fatura_desconto.setDocument(new Class_Dinheiro_Document()); 
        Interface_CTe.txt_fatura_desconto.setText("0");
        Interface_CTe.txt_fatura_valor_liquido.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_fatura_valor_liquido.setText("0");
    }
    
    private static void Duplicatas() {
        // Duplicate number, due date and value are reset, and then the duplicates table is
        // emptied, so no duplicate installments carry over to the new CTe.
        Interface_CTe.txt_duplicata_numero.setText(""); Interface_CTe.txt_duplicata_vencimento.setDate(null); 
        Interface_CTe.txt_duplicata_valor.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_duplicata_valor.setText("0"); 
        
        Interface_CTe.txt_duplicata_numero.setText(""); Interface_CTe.txt_duplicata_vencimento.setDate(null); 
        Interface_CTe.txt_duplicata_valor.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_duplicata_valor.setText("0"); 
        
        DefaultTableModel table = (DefaultTableModel) Table_Duplicatas.getModel();
        table.setNumRows(0);
    }
    
    private static void Seguro() {
        // Insurance responsibility defaults to index 6 of its combo, insurer, policy and
        // endorsement text are emptied, and the insured cargo value returns to "0" through a new
        // money document.
        txt_seguro_resp_seguro.setSelectedIndex(6); txt_seguro_nome_seguradora.setText("");  
        Interface_CTe.txt_seguro_numero_apolice.setText("");  Interface_CTe.txt_seguro_numero_averbacao.setText(""); 
        Interface_CTe.txt_seguro_valor_carga.setDocument(new Class_Dinheiro_Document()); Interface_CTe.txt_seguro_valor_carga.setText("0"); 
    }
    
    private static void Percurso() {
        // Empties the route table; Percurso has no input fields of its own to reset.
        DefaultTableModel table = (DefaultTableModel) Table_Percurso.getModel();
        table.setNumRows(0);
    }
    /////////////////////*************** FIM DO LIMPAR CAMPOS PARA UMA NOVA CTe *************************////////////

}
